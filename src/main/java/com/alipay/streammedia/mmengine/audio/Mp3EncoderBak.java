/*
 * Wraps a native MP3 encoder (the code's comments name lame) behind a small Java API.
 * loadLibrariesOnce loads the native library under a shared lock. An instance is then initialised
 * with recording parameters, fed PCM blocks, flushed and closed, so calls must come in the order
 * init, encode (repeatedly), flush, destroy. In each public call, a JVM Error raised by native
 * code becomes an MMNativeException with RUNTIME_ERROR. Negative results from encode and flush
 * become an MMNativeException carrying that code. The channel count saved at init decides whether
 * input is split into left and right arrays before encoding.
 */
package com.alipay.streammedia.mmengine.audio;

import com.alipay.streammedia.mmengine.MMNativeException;
import com.alipay.streammedia.utils.SoLoadLock;

import lombok.SneakyThrows;
import tv.danmaku.ijk.media.player.IjkLibLoader;

/**
 * 
 * mp3 编码 (lame)
 * 
 *
 */
public class Mp3EncoderBak {

    /**
     * Set only after loadLibrary returns normally, so a failed load leaves it false and a later
     * call tries again.
     */
    private static volatile boolean mIsLibLoaded = false;
    /**
     * Fallback used when the caller passes a null loader; it goes straight to System.loadLibrary.
     */
    private static final IjkLibLoader sLocalLibLoader = new IjkLibLoader() {
        @Override
        public final void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    };
    private final Object stateLock = new Object();
    private int sampleRate;
    private int audioFormat;
    private int audioType;

    /**
     * Load library if needed.
     * 
     * @param libLoader
     *            load from here if not null
     */
    @SneakyThrows
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        // The lock is the SoLoadLock class object, shared with any other code that locks on it.
        // The flag is checked inside the lock, so two racing callers load the library once.
        synchronized (SoLoadLock.class) {
            if (!mIsLibLoaded) {
                final IjkLibLoader loader = (libLoader == null ? sLocalLibLoader : libLoader);
                try {
                    // lame
                    loader.loadLibrary("ijkengine-mp3");
                } catch (Error e) {
                    // loadLibrary signals failure with an Error such as UnsatisfiedLinkError,
                    // which is rethrown as an MMNativeException.
                    throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
                }
                mIsLibLoaded = true;
            }
        }

    }

    public Mp3EncoderBak() {
    }

    @SneakyThrows
    public int audioEncoderInitMp3(AudioRecoderParams params) {
        try {
            this.sampleRate = params.getSampleRate();
            this.audioFormat = params.getFormat();
            // audioType holds the channel count, and audioEncoder4Mp3 reads it to choose the
            // stereo split path.
            this.audioType = params.getNumberOfChannels();
            // lameInit returns nothing, so a native failure shows up only as a thrown Error;
            // otherwise this method always returns 0.
            lameInit(params.getSampleRate(), params.getNumberOfChannels(), params.getEncodeBitRate(), params
                    .getQuality4Mp3());
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
        return 0;
    }

    @SneakyThrows
    public int audioEncoder4Mp3(short[] input, int samplesPerChannel, byte[] mp3Output) {
        try {
            int ret;
            // 双声道: 交错的 PCM 数据拆分为左右声道
            if (this.audioType == 2) {
                // Both sizes are half of samplesPerChannel, so the caller must pass the total
                // interleaved count. For example, input {L0,R0,L1,R1} with 4 gives l={L0,L1} and
                // r={R0,R1}, and lameEncode gets 2.
                int iPcmBufferL = samplesPerChannel / 2;
                int iPcmBufferR = samplesPerChannel / 2;
                short[] l = new short[iPcmBufferL];
                short[] r = new short[iPcmBufferR];
                int li = 0;
                int ri = 0;
                // The loop runs over input.length, not samplesPerChannel, so input must hold no
                // more values than the two halves can take.
                for (int i = 0; i < input.length; i++) {
                    if (i % 2 == 0) {
                        l[li] = input[i];
                        li++;
                    } else {
                        r[ri] = input[i];
                        ri++;
                    }
                }
                ret = lameEncode(l, r, iPcmBufferL, mp3Output);
            } else {
                // Mono passes the same array as both channels and keeps the given count unchanged.
                ret = lameEncode(input, input, samplesPerChannel, mp3Output);
            }

            // A negative native result is raised as an error code. Otherwise the value is handed
            // back unchanged as the number of encoded bytes written to mp3Output.
            if (ret < 0) {
                throw new MMNativeException(ret);
            }
            return ret;
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    @SneakyThrows
    public int audioMp3Flush(byte[] mp3Output) {
        try {
            // Writes the encoder's remaining buffered output into mp3Output, using the same
            // negative-code rule as encoding.
            int ret = lameFlush(mp3Output);
            if (ret < 0) {
                throw new MMNativeException(ret);
            }
            return ret;
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    @SneakyThrows
    public void audioEncoderDestory() {
        try {
            lameClose();
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    // ---------------------------native begin--------------------------------

    private native void lameInit(int inSampleRate, int channels, int encodedBitRate, int quality);

    /**
     * The third argument receives the per-array sample count passed from audioEncoder4Mp3.
     */
    private native int lameEncode(short[] bufferLeft, short[] bufferRight, int sampleRate, byte[] mp3Output);

    private native void lameClose();

    private native int lameFlush(byte[] mp3Output);

}
