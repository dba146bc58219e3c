/*
 * Checks the six title/value rows that MainActivity shows. The rows are read back through
 * ShowDeviceInfo.rows() under Robolectric, with faked build fields and a faked codec list. Codecs
 * must be registered with codec() before rows() or value() is called, because each read launches a
 * new activity that sees only what is set at that moment. Row indexes are fixed: 0 is the OS
 * version, 1 the maker, 2 the model, 3 the fingerprint, 4 the AVC encoders, and 5 the decoders
 * grouped by type.
 */
package com.android.launcher.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the three MIME types the encoder and decoder rows check.
     */
    static final String AVC = MediaFormat.MIMETYPE_VIDEO_AVC;
    static final String HEVC = MediaFormat.MIMETYPE_VIDEO_HEVC;
    static final String VP9 = MediaFormat.MIMETYPE_VIDEO_VP9;

    /**
     * Builds a codec with one capability per given MIME type, each a 1920x1080 video format with
     * the flexible YUV420 color format. It registers the codec with the shadow codec list so the
     * activity finds it, and the rows list codecs in registration order.
     */
    static MediaCodecInfo codec(String name, boolean encoder, String... mimes) {
        MediaCodecInfo.CodecCapabilities[] built = new MediaCodecInfo.CodecCapabilities[mimes.length];
        for (int i = 0; i < mimes.length; i++) {
            built[i] = CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat(mimes[i], 1920, 1080))
                    .setIsEncoder(encoder)
                    .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                    .build();
        }
        MediaCodecInfo info = MediaCodecInfoBuilder.newBuilder()
                .setName(name).setIsEncoder(encoder).setCapabilities(built).build();
        ShadowMediaCodecList.addCodec(info);
        return info;
    }

    /**
     * Launches a fresh activity on every call, so the value reflects codecs and build fields set
     * before the call.
     */
    static String value(int row) {
        return ShowDeviceInfo.rows().get(row)[1];
    }

    @Test
    public void startListsSixRowsInOrder() {
        List<String[]> rows = ShowDeviceInfo.rows();
        String[] titles = {"系统版本", "厂家名称", "设备名称", "系统镜像版本",
                "视频硬件编码器（只要求有h264的硬件编码器）", "视频硬件解码器（要求有h264、h265和vp9格式的硬件解码器）"};
        assertEquals(titles.length, rows.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], rows.get(i)[0]);
        }
    }

    @Test
    public void osVersionAboveTheTableReadsSdkVersion() {
        // With no SDK override, the expected value is the "sdk version" text plus the number, not
        // a release name.
        assertEquals("sdk version 35", value(0));
    }

    @Test
    public void osVersionWithinTheTableReadsItsName() {
        // Level 29 is expected to map to the name "Android 10".
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        assertEquals("Android 10", value(0));
    }

    @Test
    public void makerModelAndFingerprintShowBuild() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Rocket 3");
        ShadowBuild.setFingerprint("acme/rocket/rocket:15/AP1/1:user/release-keys");
        List<String[]> rows = ShowDeviceInfo.rows();
        assertEquals("Acme", rows.get(1)[1]);
        assertEquals("Rocket 3", rows.get(2)[1]);
        assertEquals("acme/rocket/rocket:15/AP1/1:user/release-keys", rows.get(3)[1]);
    }

    @Test
    public void encoderRowListsAvcEncodersMarked() {
        codec("OMX.acme.avc.encoder", true, AVC);
        codec("c2.android.hevc.encoder", true, HEVC);
        codec("OMX.acme.avc.decoder", false, AVC);
        codec("c2.google.avc.encoder", true, AVC);
        codec("c2.android.avc.encoder", true, AVC);
        // Only AVC encoders appear, in registration order, so the HEVC encoder and the AVC decoder
        // are left out. The OMX name is marked hardware and both c2 names software.
        assertEquals("OMX.acme.avc.encoder(硬件编码器）\nc2.google.avc.encoder(软件编码器）\n"
                + "c2.android.avc.encoder(软件编码器）\n", value(4));
    }

    @Test
    public void encoderRowIsEmptyWithoutAvcEncoder() {
        codec("c2.android.hevc.encoder", true, HEVC);
        // Without an AVC encoder the value is an empty string, not a placeholder.
        assertEquals("", value(4));
    }

    @Test
    public void decoderRowListsEachTypeUnderItsHeading() {
        codec("OMX.acme.video.decoder", false, AVC, HEVC);
        codec("OMX.acme.avc.encoder", true, AVC);
        codec("c2.google.vp9.decoder", false, VP9);
        // A decoder declaring two types appears under each matching heading, and a blank line
        // separates one group from the next.
        assertEquals("h264解码器：\nOMX.acme.video.decoder(硬件解码器）\n"
                + "\nh265解码器：\nOMX.acme.video.decoder(硬件解码器）\n"
                + "\nvp9解码器：\nc2.google.vp9.decoder(软件解码器）\n", value(5));
    }

    @Test
    public void mimeMatchIsExactAndNullNameIsSoftware() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MediaCodecInfo avc = codec("OMX.acme.avc.decoder", false, AVC);
        // MIME matching is case-sensitive, so an upper-case type does not match.
        assertFalse(activity.isSupportMime(avc, "VIDEO/AVC"));
        assertFalse(activity.isHW(null));
    }
}
