/*
 * Robolectric tests of the effect panels: a stored voice index seen by both the voice list and the
 * preset manager, a tap on an effect that either selects a present one or starts a download that
 * ends paused, and grid adapters that each keep their own tap listener.
 */
package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.beauty.common.PreferenceHelper;
import com.solrolor.lib.PayModeManager;
import com.welnovo.lib.EffectPresetManager;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContext;
import unnamed.AppResources;
import unnamed.StringCodec;

@RunWith(RobolectricTestRunner.class)
public class BeautyPanelTest {

    // the voice index the panel stores (through any context) is what the voice list and the voice pipeline read
    @Test
    public void storedVoiceIndexIsReadByListAndPresetManager() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The index is stored as text, so every reader below has to parse it back to 3.
        PreferenceHelper.put(host, StringCodec.decode(""), "3"); // as BeautyDialog.onItemClick on the voice tab
        // The preset manager reads the same stored value; for index 3 its selected preset id is
        // expected to be -5.
        assertEquals(-5, EffectPresetManager.getInstance().getSelectedPreset().presetId);
        assertTrue(VoiceItemManager.getInstance().getItems().get(3).enabled);
        // Selecting item 1 must clear item 3's enabled flag, so the selection is exclusive at
        // least for these two.
        VoiceItemManager.getInstance().select(1);
        assertFalse(VoiceItemManager.getInstance().getItem(3).enabled);
    }

    // a present effect is selected and stored; a missing one starts a download whose failure marks it paused
    @Test
    public void effectTapSelectsOrDownloads() {
        // Pay mode is a public static, so it is set explicitly to keep the outcome independent of
        // earlier tests.
        PayModeManager.mode = 0;
        Context context = AppContext.getInstance().getContext();
        // The gallery singleton is reset so selections or download flags from earlier tests don't
        // carry in.
        GalleryManager.getInstance().reset();
        ImageGridAdapter adapter = new ImageGridAdapter(context, GalleryManager.getInstance().getItems());
        // Creating effect 3's temp directory makes it count as already present, so the tap below
        // selects it instead of downloading.
        new File(DownloadFileUtils.getTempPath(context, 3)).mkdirs();

        // true means the effect was applied at once; the same call also stores "3" as the chosen
        // effect, checked two lines down.
        assertTrue(DownloadFileUtils.downloadByVersion(context, 3, adapter));
        assertTrue(GalleryManager.getInstance().getItem(3).selected);
        assertEquals("3", PreferenceHelper.get(context, StringCodec.decode(""), ""));

        GalleryItem missing = GalleryManager.getInstance().getItem(5);
        // Effect 5 has no files, so the call returns false and only marks the item as downloading.
        assertFalse(DownloadFileUtils.downloadByVersion(context, 5, adapter));
        assertTrue(missing.downloading);
        // the effect's URL and the download file's mode are hidden strings, so the download fails
        for (int i = 0; i < 100 && !missing.paused; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(missing.paused);
        assertFalse(missing.downloading);
        // The failed download must leave the earlier selection of effect 3 untouched.
        assertTrue(GalleryManager.getInstance().getItem(3).selected);
    }

    // an effect list reports a tap to its own listener, not to one set on another list
    @Test
    public void listsKeepTheirOwnTapListener() {
        Context context = AppContext.getInstance().getContext();
        int[] taps = {0};
        // This adapter gets the listener but no items; the one clicked below is a separate adapter
        // with no listener set.
        new ImageGridAdapter(context, null).setItemClickListener((v, position) -> taps[0]++);
        ImageGridAdapter other = new ImageGridAdapter(context, Collections.singletonList(new GalleryItem()));
        // Builds the row view directly and clicks its image, which would reach the first listener
        // only if listeners were shared between adapters.
        other.getView(0, null, null).findViewById(AppResources.Id.id_index_gallery_item_image).performClick();
        assertEquals(0, taps[0]);
    }
}
