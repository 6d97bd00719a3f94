/*
 * Queues received bytes first-in first-out in a circular array and grows the array when an append
 * does not fit. put writes at mWritePosition and get reads at mReadPosition; both wrap to 0 at the
 * array end, and mValidSize counts the unread bytes. It has no locking of its own, and
 * BleLinkManager calls it only while holding its lock.
 */
package com.quavador.dca.netconfig.link.ble;

import java.util.Arrays;

public class ReceiveRingBuffer {
    public static final String LOG_TAG = ReceiveRingBuffer.class.getSimpleName();

    public byte[] mCacheBuffer;
    /**
     * The two positions are equal both when the buffer is empty and when it is full; mValidSize
     * tells the cases apart.
     */
    public int mReadPosition = 0;
    public int mWritePosition = 0;
    public int mValidSize = 0;

    public ReceiveRingBuffer(int cacheSize) {
        mCacheBuffer = new byte[cacheSize];
    }

    public void clear() {
        Arrays.fill(mCacheBuffer, (byte) 0);
        mReadPosition = 0;
        mWritePosition = 0;
        mValidSize = 0;
    }


    /**
     * Copies up to readSize of the oldest bytes into dest from index 0 and returns the count,
     * capped at mValidSize. Example: length 8, read position 6, 5 valid bytes: indices 6 and 7 are
     * copied, then 3 from the start, leaving the read position at 3.
     */
    public int get(byte[] dest, int readSize) {
        if (readSize > mValidSize) {
            readSize = mValidSize;
        }
        mValidSize -= readSize;

        if (mReadPosition + readSize <= mCacheBuffer.length) {
            System.arraycopy(mCacheBuffer, mReadPosition, dest, 0, readSize);
            mReadPosition += readSize;
            if (mReadPosition == mCacheBuffer.length) {
                mReadPosition = 0;
            }
            return readSize;
        }
        // Data wraps around the end of the buffer
        int readLeftSize = mCacheBuffer.length - mReadPosition;
        System.arraycopy(mCacheBuffer, mReadPosition, dest, 0, readLeftSize);
        System.arraycopy(mCacheBuffer, 0, dest, readLeftSize, readSize - readLeftSize);
        mReadPosition = readSize - readLeftSize;
        return readSize;
    }

    public void put(byte[] src) {
        // Grows the array to exactly the size needed, e.g. 1000 valid bytes in 1024 plus 40 new
        // bytes give 1040, so an append never overwrites unread data.
        if (src.length > mCacheBuffer.length - mValidSize) {
            resizeCacheBuffer(src.length + mValidSize);
        }

        mValidSize += src.length;
        if (src.length + mWritePosition <= mCacheBuffer.length) {
            System.arraycopy(src, 0, mCacheBuffer, mWritePosition, src.length);
            mWritePosition += src.length;
            if (mWritePosition == mCacheBuffer.length) {
                mWritePosition = 0;
            }
            return;
        }
        // Data wraps around the end of the buffer
        int writeSizeLeft = mCacheBuffer.length - mWritePosition;
        System.arraycopy(src, 0, mCacheBuffer, mWritePosition, writeSizeLeft);
        int writeSizeWrap = src.length - writeSizeLeft;
        System.arraycopy(src, writeSizeLeft, mCacheBuffer, 0, writeSizeWrap);
        mWritePosition = writeSizeWrap;
    }

    /**
     * Uses get to copy the unread bytes in order to the start of the new array, then restores
     * mValidSize, which get lowered, and places the write position right after those bytes.
     */
    public void resizeCacheBuffer(int newSize) {
        if (newSize == mCacheBuffer.length) {
            return;
        }

        byte[] newBuffer = new byte[newSize];
        int validSize = mValidSize;
        get(newBuffer, validSize);
        mCacheBuffer = newBuffer;
        mValidSize = validSize;
        mWritePosition = validSize;
        mReadPosition = 0;
    }

    public int size() {
        return mValidSize;
    }
}
