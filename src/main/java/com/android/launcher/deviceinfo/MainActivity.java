/*
 * Builds a one-screen report of the device's Android version, maker, model, build fingerprint and
 * video codecs, shown as a vertical list. onCreate calls six builder methods in a fixed order,
 * each returning a title/value pair, and hands the resulting list to an inner adapter that binds
 * one row per pair. The two codec methods walk the platform codec list, keep only encoders or only
 * decoders, filter by video MIME type through isSupportMime, and label each codec as hardware or
 * software by name through isHW.
 */
package com.android.launcher.deviceinfo;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public class MainActivity extends AppCompatActivity {

    /**
     * Indexed directly by Build.VERSION.SDK_INT, so position matters: indices 0 to 18 hold only
     * the bare prefix, while 19 maps to "Android 4.4" and 30 to "Android 11"; the array has 31
     * entries, so any SDK level of 31 or above falls through to the fallback text in
     * getOsVersionData.
     */
    public String versionName[] = {"Android ", "Android ", "Android ", "Android ", "Android ",
            "Android ", "Android ", "Android ", "Android ", "Android ", "Android ", "Android ",
            "Android ", "Android ", "Android ", "Android ", "Android ", "Android ", "Android ",
            "Android 4.4", "Android 4.4W", "Android 5.0", "Android 5.1", "Android 6.0", "Android 7.0",
            "Android 7.1", "Android 8.0", "Android 8.1", "Android 9.0", "Android 10", "Android 11",};

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.rv);

        // Vertical, non-reversed layout, so rows appear top to bottom in the order they are added
        // below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ArrayList<DeviceData> deviceDataList = new ArrayList<>();

        // The order of these calls fixes the row order on screen; the adapter copies the list at
        // construction, so rows must be added before it is created.
        deviceDataList.add(getOsVersionData());
        deviceDataList.add(getManufacturerData());
        deviceDataList.add(getModelData());
        deviceDataList.add(getFingerPrintData());
        deviceDataList.add(getVideoEncoderData());
        deviceDataList.add(getVideoDecoderData());

        DeviceInfoAdapter deviceInfoAdapter = new DeviceInfoAdapter(deviceDataList);
        recyclerView.setAdapter(deviceInfoAdapter);
    }

    /**
     * One displayed row; value can stay null when a codec query is skipped on older SDK levels.
     */
    class DeviceData {
        String title;
        String value;
    }

    DeviceData getOsVersionData() {
        DeviceData deviceData = new DeviceData();
        deviceData.title = "系统版本";
        int sdkInt = Build.VERSION.SDK_INT;
        // For example, SDK_INT 29 gives versionName[29], "Android 10", while SDK_INT 33 is not
        // below the length 31 and yields "sdk version 33".
        if (sdkInt < versionName.length) {
            deviceData.value = versionName[sdkInt];
        }
        else {
            deviceData.value = "sdk version " + sdkInt;
        }
        return deviceData;
    }

    DeviceData getManufacturerData() {
        DeviceData deviceData = new DeviceData();
        deviceData.title = "厂家名称";
        deviceData.value = Build.MANUFACTURER;
        return deviceData;
    }

    DeviceData getModelData() {
        DeviceData deviceData = new DeviceData();
        deviceData.title = "设备名称";
        deviceData.value = Build.MODEL;
        return deviceData;
    }

    DeviceData getFingerPrintData() {
        DeviceData deviceData = new DeviceData();
        deviceData.title = "系统镜像版本";
        deviceData.value = Build.FINGERPRINT;
        return deviceData;
    }

    DeviceData getVideoEncoderData() {
        DeviceData deviceData = new DeviceData();
        deviceData.title = "视频硬件编码器（只要求有h264的硬件编码器）";
        // The MediaCodecList constructor and getCodecInfos need API 21, so below that the value is
        // left unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            MediaCodecInfo[] encoders = mediaCodecList.getCodecInfos();
            StringBuilder ret = new StringBuilder();
            for (MediaCodecInfo encoder : encoders) {
                // Decoders are skipped here; only encoders that accept AVC (H.264) are listed,
                // each on its own line with a hardware or software tag.
                if (!encoder.isEncoder()) {
                    continue;
                }
                if (isSupportMime(encoder, MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    String name = encoder.getName();
                    ret.append(name);
                    if (isHW(name)) {
                        ret.append("(硬件编码器）\n");
                    } else {
                        ret.append("(软件编码器）\n");
                    }
                }
            }
            deviceData.value = ret.toString();
        }
        return deviceData;
    }

    /**
     * Linear scan with exact, case-sensitive string comparison against the codec's declared types;
     * returns false when the codec declares no types.
     */
    boolean isSupportMime(MediaCodecInfo mediaCodecInfo, String mime) {
        String[] mimes = mediaCodecInfo.getSupportedTypes();
        for (String type : mimes) {
            if (mime.equals(type)) {
                return true;
            }
        }
        return false;
    }

    // Codecs whose name contains "google", or starts with "c2.android." (the platform's software
    // codecs from Android 10), are treated as software codecs
    boolean isHW(String codecName) {
        // A missing name counts as software rather than throwing.
        if (codecName == null) {
            return false;
        }
        return !codecName.contains("google") && !codecName.startsWith("c2.android.");
    }

    DeviceData getVideoDecoderData() {
        DeviceData deviceData = new DeviceData();
        deviceData.title = "视频硬件解码器（要求有h264、h265和vp9格式的硬件解码器）";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            MediaCodecInfo[] decoders = mediaCodecList.getCodecInfos();
            StringBuilder h264ret = new StringBuilder();
            StringBuilder h265ret = new StringBuilder();
            StringBuilder vp9ret = new StringBuilder();

            for (MediaCodecInfo decoder : decoders) {
                // Encoders are skipped, so the three buffers below collect decoders only.
                if (decoder.isEncoder()) {
                    continue;
                }
                else {
                    Log.d("devinfo", "decoder");
                }
                // The three checks are independent, so a decoder that accepts several formats
                // appears under each matching heading.
                if (isSupportMime(decoder, MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    String name = decoder.getName();
                    h264ret.append(name);
                    if (isHW(name)) {
                        h264ret.append("(硬件解码器）\n");
                    }
                    else {
                        h264ret.append("(软件解码器）\n");
                    }
                }
                if (isSupportMime(decoder, MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                    String name = decoder.getName();
                    h265ret.append(name);
                    if (isHW(name)) {
                        h265ret.append("(硬件解码器）\n");
                    }
                    else {
                        h265ret.append("(软件解码器）\n");
                    }
                }
                if (isSupportMime(decoder, MediaFormat.MIMETYPE_VIDEO_VP9)) {
                    String name = decoder.getName();
                    vp9ret.append(name);
                    if (isHW(name)) {
                        vp9ret.append("(硬件解码器）\n");
                    }
                    else {
                        vp9ret.append("(软件解码器）\n");
                    }
                }
            }

            // Each heading is always emitted, so a format with no matching decoder shows as a
            // heading followed by nothing.
            deviceData.value = "h264解码器：\n" +h264ret.toString() +
                "\nh265解码器：\n" + h265ret.toString() +
                "\nvp9解码器：\n" + vp9ret.toString();
        }
        return deviceData;
    }

    /**
     * Looks up the two text views once per inflated row so binding does not search the view tree
     * again.
     */
    class DeviceInfoViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvValue;
        public DeviceInfoViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title);
            tvValue = itemView.findViewById(R.id.value);
        }
    }

    class DeviceInfoAdapter extends RecyclerView.Adapter<DeviceInfoViewHolder> {

        public ArrayList<DeviceData> deviceDataList;

        /**
         * The data is copied into a new list, so later changes to the caller's collection do not
         * reach the adapter.
         */
        public DeviceInfoAdapter(Collection<DeviceData> data) {
            deviceDataList = new ArrayList<>();
            deviceDataList.addAll(data);
            Log.d("devinfo", "data size:" + data.size());
        }

        @Override
        public DeviceInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching lets the row use the parent's layout
            // parameters while RecyclerView adds it itself.
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.item, parent, false);
            return new DeviceInfoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DeviceInfoViewHolder holder, int position) {
            // Position comes from RecyclerView and is within 0 to getItemCount minus one, so get
            // does not go out of bounds.
            DeviceData deviceData = deviceDataList.get(position);
            holder.tvTitle.setText(deviceData.title);
            Log.d("devinfo", "onBindViewHolder settilte:" + deviceData.title);
            holder.tvValue.setText(deviceData.value);
        }

        @Override
        public int getItemCount() {
            Log.d("devinfo", "getItemCount call:" + deviceDataList.size());
            // With the six rows built in onCreate this returns 6.
            return deviceDataList.size();
        }
    }



}
