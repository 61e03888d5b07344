/*
 * Asks a list of ImageHeaderParser objects, in list order, for an image's orientation or type and
 * returns the first answer that is not the no-result value. For streams it sets one mark at the
 * start and resets after every parser, including when a parser throws, so each parser reads from
 * the same point and the caller gets the stream back at the mark. The ByteBuffer variant hands the
 * same buffer to each parser and never repositions it.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {
    public static int getOrientation(List list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Each parser needs the stream rewound, so streams without mark support are wrapped in a
        // RecyclableBufferedInputStream first.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // 5242880 is 5 x 1024 x 1024 bytes; under the InputStream contract, reset may fail if a
        // parser reads further than this past the mark.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            int orientation;
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
            } catch (Throwable th) {
                inputStream.reset();
                throw th;
            }
            // -1 means this parser found no orientation, so the loop moves on; an empty list or no
            // match at all ends with -1.
            if (orientation != -1) {
                inputStream.reset();
                return orientation;
            }
            inputStream.reset();
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = imageHeaderParser.getType(inputStream);
            } catch (Throwable th) {
                inputStream.reset();
                throw th;
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                inputStream.reset();
                return type;
            }
            inputStream.reset();
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * There is no mark, reset or catch here, so an exception from a parser propagates at once.
     */
    public static ImageHeaderParser.ImageType getType(List list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = ((ImageHeaderParser) list.get(i)).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
