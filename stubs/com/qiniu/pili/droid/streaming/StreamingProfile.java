/*
 * 代替 PLDroid 推流 SDK 的 StreamingProfile（往哪里推、怎样推）。
 */
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {
    public enum EncoderRCModes { QUALITY_PRIORITY, BITRATE_PRIORITY }

    public static class StreamStatusConfig {
        final int intervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    public static class SendingBufferProfile {
        final float lowThreshold;
        final float highThreshold;
        final float durationLimit;
        final long lowThresholdTimeout;

        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
            this.lowThreshold = lowThreshold;
            this.highThreshold = highThreshold;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeout = lowThresholdTimeout;
        }
    }

    URI publishUrl;
    int videoQuality;
    int audioQuality;
    int encodingSizeLevel;
    EncoderRCModes rcMode = EncoderRCModes.QUALITY_PRIORITY;
    DnsManager dnsManager;
    boolean adaptiveBitrate;
    boolean fpsController;
    StreamStatusConfig streamStatusConfig;
    SendingBufferProfile sendingBufferProfile;

    /** @throws URISyntaxException 地址不是 URI 时 */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        publishUrl = url == null ? null : new URI(url);
        return this;
    }

    /**
     * Only stores the number, whereas PLDroid's profile turns the quality level into a preset
     * bitrate and frame rate.
     */
    public StreamingProfile setVideoQuality(int quality) { videoQuality = quality; return this; }
    public StreamingProfile setAudioQuality(int quality) { audioQuality = quality; return this; }
    /**
     * Only stores the level, whereas PLDroid's profile picks a preset output resolution from it.
     */
    public StreamingProfile setEncodingSizeLevel(int level) { encodingSizeLevel = level; return this; }
    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) { rcMode = mode; return this; }
    public StreamingProfile setDnsManager(DnsManager manager) { dnsManager = manager; return this; }
    public StreamingProfile setAdaptiveBitrateEnable(boolean enable) { adaptiveBitrate = enable; return this; }
    public StreamingProfile setFpsControllerEnable(boolean enable) { fpsController = enable; return this; }
    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) { streamStatusConfig = config; return this; }
    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) { sendingBufferProfile = profile; return this; }
}
