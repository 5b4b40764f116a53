package com.sytatix.humenne;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with org.apache.http loaded whole from httpclient: android-all holds a few of
 * Android's own classes of that package, whose SSLSocketFactory httpclient's DefaultHttpClient can't use
 * for HTTPS.
 */
public class HttpsRunner extends RobolectricTestRunner {

    public HttpsRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // org.apache.http is left to the test's class path instead of Robolectric's loader, so
        // every class of it comes from httpclient.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http").build();
    }
}
