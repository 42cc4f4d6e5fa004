/*
 * Checks that DigestUtils.bytesToHex writes each byte as two upper-case hex digits, keeping 0x80
 * and 0xff unsigned and padding 10 to "0A".
 */
package com.welnovo.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigestUtilsTest {
    // hashFile/hashString stop at the hidden algorithm name; the hex form of their digest is checked here.
    @Test
    public void writesDigestBytesAsUpperCaseHex() {
        assertEquals("007F80FF0A", DigestUtils.bytesToHex(new byte[]{0, 0x7f, (byte) 0x80, (byte) 0xff, 10}));
    }
}
