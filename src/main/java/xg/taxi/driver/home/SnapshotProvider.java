/*
 * Something that can hand back a Bitmap snapshot of its current content on request.
 */
package xg.taxi.driver.home;

import android.graphics.Bitmap;

public interface SnapshotProvider {

    Bitmap getSnapshot();
}
