/*
 * Checks that OptionItemInfo.release recycles both icon bitmaps it holds and resets the icons, the
 * value and the value name to null.
 */
package com.oppo.camera.ui.menu;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionItemInfoTest {

    @Test
    public void releaseRecyclesTheIconsAndClearsTheValue() {
        // Two separate bitmaps, so the recycling of each icon is checked on its own.
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Bitmap lightIcon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        OptionItemInfo item = new OptionItemInfo();
        item.setItemIcon(icon);
        item.setItemLightIcon(lightIcon);
        item.setItemValue("doubleexposure");
        item.setItemValueName("Double exposure");

        item.release();
        // The test keeps its own references, so these show the bitmaps were recycled and not
        // merely dropped from the item.
        assertTrue(icon.isRecycled());
        assertTrue(lightIcon.isRecycled());
        assertNull(item.getItemIcon());
        assertNull(item.getItemLightIcon());
        assertNull(item.getItemValue());
        assertNull(item.getItemValueName());
    }
}
