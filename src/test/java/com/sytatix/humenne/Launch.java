/*
 * Starts MainActivity, feeds the intent it starts into a ContactsActivity, waits for icons to
 * appear, then draws the whole window into a bitmap and saves it. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.sytatix.humenne;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as its launcher does and writes the contacts screen to target/screen.png. */
@RunWith(HttpsRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactsActivity contacts = Robolectric
                .buildActivity(ContactsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = contacts.findViewById(R.id.categories_list);
        // Waits until the last laid-out row's icon has a drawable, since icons arrive over HTTP
        // after the rows are bound.
        Background.await(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(list.getChildCount() - 1)
                .findViewById(R.id.contactsIcon)).getDrawable() != null);

        View screen = contacts.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
