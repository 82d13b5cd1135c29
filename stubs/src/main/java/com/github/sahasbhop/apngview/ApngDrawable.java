// Stand-in for apng-view's ApngDrawable (not served): the composed frames of an APNG as an
// AnimationDrawable; a plain PNG is one frame. Frames are decoded by the framework's BitmapFactory.
package com.github.sahasbhop.apngview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class ApngDrawable extends AnimationDrawable {

    /** The drawable shown by the view, if it is one of these. */
    public static ApngDrawable getFromView(ImageView view) {
        if (view == null) return null;
        Drawable drawable = view.getDrawable();
        return drawable instanceof ApngDrawable ? (ApngDrawable) drawable : null;
    }

    /** 0 plays forever; otherwise the animation stops on its last frame after one play. */
    public void setNumPlays(int numPlays) {
        setOneShot(numPlays > 0);
    }

    @Override
    public void start() {
        if (isOneShot()) {
            // a finished one-shot animation starts again from its first frame
            setVisible(true, true);
        }
        super.start();
    }

    /** Decodes PNG or APNG bytes. */
    static ApngDrawable decode(Resources resources, byte[] png) throws IOException {
        ApngDrawable drawable = new ApngDrawable();
        ByteBuffer in = ByteBuffer.wrap(png);
        if (png.length < 8 || in.getLong() != 0x89504E470D0A1A0AL) throw new IOException("not a PNG");
        byte[] ihdr = null;
        List<byte[]> shared = new ArrayList<>();
        int width = 0, height = 0, numPlays = 0;
        boolean animated = false, seenIdat = false;
        Frame frame = null;
        List<Frame> frames = new ArrayList<>();
        while (in.remaining() >= 12) {
            int length = in.getInt();
            byte[] typeBytes = new byte[4];
            in.get(typeBytes);
            String type = new String(typeBytes, "ISO-8859-1");
            byte[] data = new byte[length];
            in.get(data);
            in.getInt();
            ByteBuffer d = ByteBuffer.wrap(data);
            switch (type) {
                case "IHDR":
                    ihdr = data;
                    width = d.getInt();
                    height = d.getInt();
                    break;
                case "acTL":
                    animated = true;
                    d.getInt();
                    numPlays = d.getInt();
                    break;
                case "fcTL":
                    d.getInt();
                    frame = new Frame(d.getInt(), d.getInt(), d.getInt(), d.getInt(), d.getShort() & 0xFFFF, d.getShort() & 0xFFFF, data[24], data[25]);
                    frames.add(frame);
                    break;
                case "IDAT":
                    seenIdat = true;
                    if (!animated || frame != null) {
                        if (frame == null) {
                            frame = new Frame(width, height, 0, 0, 0, 0, 0, 0);
                            frames.add(frame);
                        }
                        frame.data.write(data);
                    }
                    break;
                case "fdAT":
                    if (frame != null) frame.data.write(data, 4, data.length - 4);
                    break;
                case "IEND":
                    break;
                default:
                    if (!seenIdat) shared.add(chunk(type, data));
            }
        }
        if (ihdr == null || frames.isEmpty()) throw new IOException("no image data");
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        for (Frame f : frames) {
            Bitmap image = f.decode(ihdr, shared);
            Rect region = new Rect(f.x, f.y, f.x + f.width, f.y + f.height);
            Bitmap previous = f.dispose == 2 ? Bitmap.createBitmap(canvasBitmap) : null;
            if (f.blend == 0) {
                canvas.save();
                canvas.clipRect(region);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.restore();
            }
            if (image != null) canvas.drawBitmap(image, f.x, f.y, null);
            drawable.addFrame(new BitmapDrawable(resources, canvasBitmap.copy(Bitmap.Config.ARGB_8888, false)), f.delayMillis());
            if (f.dispose == 1) {
                canvas.save();
                canvas.clipRect(region);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.restore();
            } else if (previous != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(previous, 0, 0, null);
            }
        }
        drawable.setNumPlays(numPlays);
        return drawable;
    }

    private static byte[] chunk(String type, byte[] data) throws IOException {
        ByteBuffer out = ByteBuffer.allocate(12 + data.length);
        byte[] typeBytes = type.getBytes("ISO-8859-1");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.putInt(data.length).put(typeBytes).put(data).putInt((int) crc.getValue());
        return out.array();
    }

    private static class Frame {
        final int width, height, x, y, delayNum, delayDen, dispose, blend;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        Frame(int width, int height, int x, int y, int delayNum, int delayDen, int dispose, int blend) {
            this.width = width;
            this.height = height;
            this.x = x;
            this.y = y;
            this.delayNum = delayNum;
            this.delayDen = delayDen;
            this.dispose = dispose;
            this.blend = blend;
        }

        int delayMillis() {
            int millis = delayNum * 1000 / (delayDen == 0 ? 100 : delayDen);
            return Math.max(millis, 10);
        }

        /** This frame as a standalone PNG: the file's header with this frame's size. */
        Bitmap decode(byte[] ihdr, List<byte[]> shared) throws IOException {
            byte[] header = ihdr.clone();
            ByteBuffer.wrap(header).putInt(width).putInt(height);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            png.write(chunk("IHDR", header));
            for (byte[] c : shared) png.write(c);
            png.write(chunk("IDAT", data.toByteArray()));
            png.write(chunk("IEND", new byte[0]));
            byte[] bytes = png.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
