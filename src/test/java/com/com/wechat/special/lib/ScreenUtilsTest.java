/*
 * Checks density conversions at xhdpi and that a help step keeps its title, type, index and key
 * through a Parcel round trip.
 */
package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppResources;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {
    // Screen size and status bar stop at hidden strings (the system-service and class names).
    @Test
    @Config(qualifiers = "xhdpi")
    public void convertsByTheScreenDensity() {
        Context context = RuntimeEnvironment.getApplication();
        // At xhdpi the density is 2, so 24 dp becomes 48 px and 24 px becomes 12 dp.
        assertEquals(48, ScreenUtils.dp2px(context, 24));
        assertEquals(12, ScreenUtils.px2dp(context, 24));
        assertEquals(48, DensityUtils.dpToPx(context, 24));
    }

    @Test
    public void helpStepsRoundTripThroughAParcel() {
        // The factory is expected to give four steps; index 2 is the third.
        List<ActionItem> steps = ItemFactory.getActionItems();
        assertEquals(4, steps.size());
        ActionItem step = steps.get(2);
        step.setTitle("title");
        step.setType(3);
        Parcel parcel = Parcel.obtain();
        step.writeToParcel(parcel, 0);
        // The read position has to be reset to 0 after writing, or createFromParcel would start
        // reading at the end.
        parcel.setDataPosition(0);
        ActionItem copy = ActionItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("title", copy.getTitle());
        assertEquals(3, copy.getType());
        // The index was not set by the test, so it has to come from the factory and survive the
        // parcel.
        assertEquals(AppResources.Step.third_step, copy.getIndex());
        assertEquals(step.getKey(), copy.getKey());
    }
}
