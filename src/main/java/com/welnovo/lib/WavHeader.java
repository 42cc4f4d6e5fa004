/*
 * Builds a PCM WAV header for raw audio data of a given byte size and serializes it, in header
 * field order and little-endian, with toBytes. Format values default to mono, 16000 Hz, 16-bit,
 * and the second constructor overrides them and recomputes the derived rates. It also has a static
 * unscramble routine that reverses a string-level XOR transform.
 */
package com.welnovo.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {
    private char[] riffId = {};
    private int riffSize; //int
    private char[] waveId = {};
    private char[] fmtId = {};
    private int fmtSize = 16; //int
    private short audioFormat = 1; //short
    public short channels = 1; //short
    public int sampleRate = 16000; //int
    public short bitsPerSample = 16; //short
    /**
     * Field initializers use the defaults, giving 1 * 16 / 8 = 2 bytes per frame and a byteRate of
     * 2 * 16000 = 32000.
     */
    private short blockAlign = (short) (channels * bitsPerSample / 8);
    private int byteRate = blockAlign * sampleRate; //int
    private char[] dataId = {};
    private int dataSize;

    public WavHeader(int rawDataSize) {
        // Adds 36 bytes to the data size: 4 for the form type, 8 for the format chunk header, 16
        // for its body and 8 for the data chunk header.
        riffSize = rawDataSize + 4 + 8 + 16 + 8;
        dataSize = rawDataSize;
    }

    public WavHeader(int rawDataSize, short channels, int sampleRate,
                     short bitsPerSample) {
        riffSize = rawDataSize + 4 + 8 + 16 + 8;
        dataSize = rawDataSize;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        // Has to be recomputed here because the field initializers already ran with the defaults.
        // For 2 channels, 16 bits and 44100 Hz, blockAlign is 4 and byteRate is 176400.
        blockAlign = (short) (channels * bitsPerSample / 8);
        byteRate = blockAlign * sampleRate;
    }

    /**
     * Walks the string from its last character to its first, XOR-ing the characters alternately
     * with 5 and 73 while keeping their positions. For a 3-character input, index 2 uses 5, index
     * 1 uses 73 and index 0 uses 5.
     */
    public static String unscramble(Object text) {
        int firstKey = 5;
        int secondKey = 73;

        String encrypted = (String) text;
        int length = encrypted.length();
        char[] result = new char[length];
        int i = length-1;
        while (true) {
            if (i < 0) {
                break;
            } else {
                char c1 = encrypted.charAt(i);
                i = i - 1;
                result[i+1] = (char)(c1 ^ firstKey);
                if (i < 0) {
                    break;
                } else {
                    char c2 = encrypted.charAt(i);
                    i = i - 1;
                    result[i+1] = (char)(c2 ^ secondKey);
                    continue;
                }
            }
        }
        return new String(result);
    }

    /**
     * Writes the low 16 bits little-endian. The shifts isolate bits 0 to 7 and then bits 8 to 15,
     * so 16000 (0x3E80) is written as 0x80, 0x3E.
     */
    private void writeShort(final ByteArrayOutputStream stream,
                            final int value) throws IOException {
        byte[] buf = new byte[2];
        buf[0] = (byte) (value << 24 >> 24);
        buf[1] = (byte) (value << 16 >> 24);
        stream.write(buf);
    }

    /**
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits of each char.
     */
    private void writeChars(final ByteArrayOutputStream stream,
                            final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            stream.write(chars[i]);
        }
    }

    /**
     * Writes all four bytes least significant first, so 32000 (0x7D00) is written as 00 7D 00 00.
     */
    private void writeInt(final ByteArrayOutputStream stream, final int value)
            throws IOException {
        byte[] buf = new byte[4];
        buf[0] = (byte) (value << 24 >> 24);
        buf[1] = (byte) (value << 16 >> 24);
        buf[2] = (byte) (value << 8 >> 24);
        buf[3] = (byte) (value >> 24);
        stream.write(buf);
    }

    /**
     * Writes the RIFF chunk header, the format chunk and the data chunk header in that order. The
     * caller appends dataSize bytes of samples after the header.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeChars(stream, riffId);
        writeInt(stream, riffSize);
        writeChars(stream, waveId);
        writeChars(stream, fmtId);
        writeInt(stream, fmtSize);
        writeShort(stream, audioFormat);
        writeShort(stream, channels);
        writeInt(stream, sampleRate);
        writeInt(stream, byteRate);
        writeShort(stream, blockAlign);
        writeShort(stream, bitsPerSample);
        writeChars(stream, dataId);
        writeInt(stream, dataSize);
        stream.flush();
        byte[] header = stream.toByteArray();
        stream.close();
        return header;
    }
}
