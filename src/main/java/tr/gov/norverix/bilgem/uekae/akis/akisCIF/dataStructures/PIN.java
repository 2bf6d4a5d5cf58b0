/*
 * Models a PIN security data object and converts it to and from tag-length-value bytes under the
 * tag BF 81. The constructors fill the header, retry limit, length and PIN bytes. CreateKeyFromSDO
 * reads the length and retry limit back from an encoded object. CreateSDOHeaderList writes either
 * the full header or a list of tags and lengths only, and SDOUpdate and UpdatePIN build the 7F 41
 * template that carries the PIN values. Output depends on the static SDOHeader.branchFlag, which
 * CreateSDOHeaderList reads when it starts and may flip when it ends, so the order of calls
 * matters.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

@SuppressWarnings({"nls", "unused"})
public class PIN {
    public SDOHeader header;
    // Written as the value of tag 0x81 in SDOUpdate; CreateKeyFromSDO can overwrite it from an
    // encoded object.
    byte maxRetries;
    byte pinLength;
    byte[] pinValue;
    byte[] pinSecret;

    // Defaults give 4 retries and a length of 16 but no PIN bytes, so SDOUpdate and
    // CreateSDOHeaderList need pinValue to be assigned before they are called.
    public PIN () {
        header = new SDOHeader();
        maxRetries = 4;
        pinLength = 16;
        pinValue = null;
        pinSecret = null;
    }

    public PIN(SDOHeader sdoHeader, byte maxRetries, byte pinLength, byte[] pinValue, byte[] pinSecret) {
        header = sdoHeader;
        this.maxRetries = maxRetries;
        this.pinLength = pinLength;
        // The PIN value is required, while the secret may be null; errorMessages[0] reports a
        // missing value and errorMessages[1] reports an oversize one.
        if (pinValue == null){
            throw new RuntimeException(errorMessages[0]);
        }
        // Limits are 16 bytes for the value and 32 bytes for the secret, which keeps each length
        // within the single byte that SDOUpdate writes.
        if (pinValue.length > 16 || pinSecret != null && pinSecret.length > 32) {
            throw new RuntimeException(errorMessages[1]);
        }
        this.pinValue = pinValue;
        this.pinSecret = pinSecret;
    }

    // Wraps an already encoded PIN body in BF 81 keyId, then 7F 41, then 82, and fills the three
    // one-byte lengths afterwards. For an 8-byte pinSDO the total is 17, so byte 8 is 8, byte 6 is
    // 10 and byte 3 is 13, each counting the bytes after its own position.
    public static byte[] UpdatePIN(byte keyId, byte[] pinSDO) {
        byte[] pinUpdateSDO = new byte[9];
        pinUpdateSDO[0] = (byte) 0xBF;
        pinUpdateSDO[1] = (byte) 0x81;
        pinUpdateSDO[2] = keyId;
        pinUpdateSDO[4] = (byte) 0x7F;
        pinUpdateSDO[5] = (byte) 0x41;
        pinUpdateSDO[7] = (byte) 0x82;

        byte[] pinUpdateSDOTmp = new byte[9 + pinSDO.length];
        System.arraycopy(pinUpdateSDO, 0, pinUpdateSDOTmp, 0, 9);
        System.arraycopy(pinSDO, 0, pinUpdateSDOTmp, 9, pinSDO.length);
        pinUpdateSDOTmp[8] = (byte) (pinSDO.length);
        pinUpdateSDOTmp[6] = (byte) (pinUpdateSDOTmp.length - 7);
        pinUpdateSDOTmp[3] = (byte) (pinUpdateSDOTmp.length - 4);
        return pinUpdateSDOTmp;
    }

    public void CreateKeyFromSDO(byte[] sdo) {
        // Anything that does not start with the BF 81 tag is rejected with errorMessages[4].
        if (sdo[0] != (byte) 0xBF || sdo[1] != (byte) 0x81) {
            throw new RuntimeException(errorMessages[4]);
        }

        int base = 0;
        // An A0 header block at offset 4 is parsed by SDOHeader, and base then skips its tag and
        // length bytes. For a header length of 0x10, base is 18, so 7F sits at 22, 41 at 23 and
        // the first inner tag at 25.
        if (sdo[4] == (byte) 0xA0) {
            header.CreateHeaderFromSDO(sdo);
            // When the shared branchFlag is clear after the header has been parsed, the PIN
            // template is not read, so pinLength and maxRetries keep their earlier values.
            if (!SDOHeader.branchFlag){
                return;
            }
            base = (sdo[5] & 0xFF) + 2;
        }
        if (sdo.length > base + 5 && sdo[base + 5] == (byte) 0x41) {
            int indexPos = base + 7;
            if (sdo[indexPos] == (byte) 0x80) {
                pinLength = sdo[indexPos + 2];
                // The index moves past the tag byte, the length byte and the value, so a following
                // 0x81 entry is found even if the 0x80 value is longer than one byte.
                indexPos += sdo[indexPos + 1] + 2;
            }
            if (sdo[indexPos] == (byte) 0x81) {
                maxRetries = sdo[indexPos + 2];
                byte pinRetriesCounter = sdo[indexPos + 1]; // not used
            }
        }
    }

    // With create true, every tag is written with its value. With create false, most tags carry
    // only their lengths, and the output is wrapped in 4D and ends with a 7F 41 list of tags and
    // lengths.
    public byte[] CreateSDOHeaderList(boolean create) {
        // Captured before building, so all the branch-dependent bytes in one call use the same
        // value even though the static flag may be toggled at the end.
        boolean branchFlag = SDOHeader.branchFlag;
        byte[] pinSDO = new byte[256];
        int packetIdx;

        if (header.access == null || pinValue == null) {
            throw new RuntimeException(errorMessages[3]);
        }
        // A value of -1 marks a field that is unset; the retry fields are required, but
        // maxUsageCount and len are simply left out when they are -1.
        if (header.maxTryCount == -1 || pinLength == -1 || maxRetries == -1) {
            throw new RuntimeException(errorMessages[2]);
        }

        //Create PIN TLV
        packetIdx = 0;
        if (!create) {
            pinSDO[packetIdx++] = (byte) 0x4D;
            pinSDO[packetIdx++] = 0;
        }
        pinSDO[packetIdx++] = (byte) 0xBF;
        pinSDO[packetIdx++] = (byte) 0x81;
        pinSDO[packetIdx++] = header.keyID;
        pinSDO[packetIdx++] = 0;
        pinSDO[packetIdx++] = (byte) 0xA0;
        // Holds the offset of the A0 length byte so it can be filled in once the variable-length
        // header content is known.
        byte headerSizePos = (byte) packetIdx;
        pinSDO[packetIdx++] = 0;
        if (header.name != null) {
            pinSDO[packetIdx++] = (byte) 0x84;
            pinSDO[packetIdx++] = (byte) (header.name.length);
            if (create) {
                System.arraycopy(header.name, 0, pinSDO, packetIdx, header.name.length);
                packetIdx += header.name.length;
            }
        }
        pinSDO[packetIdx++] = (byte) 0x9A;
        pinSDO[packetIdx++] = 1;
        if (create) {
            pinSDO[packetIdx++] = (byte) header.maxTryCount;
        }
        if (header.maxUsageCount != -1) {
            pinSDO[packetIdx++] = (byte) 0x9C;
            pinSDO[packetIdx++] = 2;
            if (create) {
                pinSDO[packetIdx++] = (byte) (header.maxUsageCount >> 8);
                pinSDO[packetIdx++] = (byte) (header.maxUsageCount);
            }
        }
        if (header.len != -1) {
            pinSDO[packetIdx++] = (byte) 0x80;
            pinSDO[packetIdx++] = 2;
            if (create) {
                pinSDO[packetIdx++] = (byte) (header.len >> 8);
                pinSDO[packetIdx++] = (byte) (header.len);
            }
        }
        pinSDO[packetIdx++] = (byte) 0xA1;
        if (create) {
            int accessLength = header.access.toByteArray().length;
            pinSDO[packetIdx++] = (byte) accessLength;
            System.arraycopy(header.access.toByteArray(), 0, pinSDO, packetIdx, accessLength);
            packetIdx += accessLength;
            if(branchFlag){
                // A 5-byte access rule adds an entry of 02, its first byte and 03 before the fixed
                // 04 CB 03 CC 03 entries.
                if (header.access.toByteArray().length == 5){
                    pinSDO[packetIdx++] = 0x02;
                    pinSDO[packetIdx++] = header.access.toByteArray()[0];
                    pinSDO[packetIdx++] = 0x03;
                }
                pinSDO[packetIdx++] = (byte) 0x04;
                pinSDO[packetIdx++] = (byte) 0xCB;
                pinSDO[packetIdx++] = 0x03;
                pinSDO[packetIdx++] = (byte) 0xCC;
                pinSDO[packetIdx++] = 0x03;
            }
        } else {
            int accessLength = header.access.toByteArray().length;
            if (accessLength == 5) {
                pinSDO[packetIdx++] = 2;
                pinSDO[packetIdx++] = header.access.toByteArray()[0];
                pinSDO[packetIdx++] = 3;
            }
            // The fixed entries are written when the access rule is not 5 bytes long, and also
            // when the branch flag is set.
            if (accessLength != 5 || branchFlag) {
                pinSDO[packetIdx++] = 4;
                pinSDO[packetIdx++] = (byte) 0xCB;
                pinSDO[packetIdx++] = 3;
                pinSDO[packetIdx++] = (byte) 0xCC;
                pinSDO[packetIdx++] = 3;
            }
        }
        if (header.berTLVInfo != null) {
            pinSDO[packetIdx++] = (byte) 0xA5;
            pinSDO[packetIdx++] = (byte) header.berTLVInfo.length;
            if (create) {
                System.arraycopy(header.berTLVInfo, 0, pinSDO, packetIdx, header.berTLVInfo.length);
                packetIdx += header.berTLVInfo.length;
            }
        }
        if (header.info != null) {
            pinSDO[packetIdx++] = (byte) 0x85;
            pinSDO[packetIdx++] = (byte) header.info.length;
            if (create) {
                System.arraycopy(header.info, 0, pinSDO, packetIdx, header.info.length);
                packetIdx += header.info.length;
            }
        }

        // Counts only the bytes after the length slot. For example, slot 7 and packetIdx 30 give
        // 22.
        pinSDO[headerSizePos] = (byte) (packetIdx - headerSizePos - 1);

        if (!create) {
            byte pinValueSizePos;
            pinSDO[packetIdx++] = (byte) 0x7F;
            pinSDO[packetIdx++] = (byte) 0x41;
            pinValueSizePos = (byte) packetIdx;
            pinSDO[packetIdx++] = 0;
            pinSDO[packetIdx++] = (byte) 0x80;
            pinSDO[packetIdx++] = 1;
            pinSDO[packetIdx++] = (byte) 0x81;
            pinSDO[packetIdx++] = 1;
            pinSDO[packetIdx++] = (byte) 0x82;
            pinSDO[packetIdx++] = (byte) pinValue.length;
            if (pinSecret != null) {
                pinSDO[packetIdx++] = (byte) 0xC0;
                pinSDO[packetIdx++] = (byte) (pinSecret.length);
            }
            // The 4D wrapper has two bytes before its content, and the BF 81 length at offset 5
            // excludes the four bytes from offset 2 through its own slot, hence the subtraction of
            // 4.
            pinSDO[1] = (byte) (packetIdx - 2);
            pinSDO[5] = (byte) (pinSDO[1] - 4);
            pinSDO[pinValueSizePos] = (byte) (packetIdx - pinValueSizePos - 1);
        } else {
            // Without the 4D prefix, the BF 81 length sits at offset 3 and covers everything after
            // it.
            pinSDO[3] = (byte) (packetIdx - 4);
        }

        byte[] result = new byte[packetIdx];
        System.arraycopy(pinSDO, 0, result, 0, packetIdx);
        // Toggling the shared flag makes consecutive calls alternate between the two branch
        // layouts whenever KeyType.branchCount is nonzero.
        if (KeyType.branchCount != 0) {
            SDOHeader.branchFlag = !branchFlag;
        }
        return result;
    }

    // Produces BF 81 keyID, then 7F 41 holding 80 pinLength, 81 maxRetries, 82 with the PIN bytes
    // and an optional C0 with the secret. For an 8-byte PIN and no secret, idx ends at 23, so byte
    // 6 is 16 and byte 3 is 19.
    public byte[] SDOUpdate() {
        byte[] pinTmp = new byte[512];
        int idx = 0;

        //Create PIN TLV
        pinTmp[idx++] = (byte) 0xBF;
        pinTmp[idx++] = (byte) 0x81;
        pinTmp[idx++] = header.keyID;
        pinTmp[idx++] = 0;
        pinTmp[idx++] = (byte) 0x7F;
        pinTmp[idx++] = (byte) 0x41;
        pinTmp[idx++] = 0;
        pinTmp[idx++] = (byte) 0x80;
        pinTmp[idx++] = 1;
        pinTmp[idx++] = pinLength;
        pinTmp[idx++] = (byte) 0x81;
        pinTmp[idx++] = 1;
        pinTmp[idx++] = maxRetries;
        pinTmp[idx++] = (byte) 0x82;
        pinTmp[idx++] = (byte) pinValue.length;
        System.arraycopy(pinValue, 0, pinTmp, idx, pinValue.length);
        idx += pinValue.length;

        if (pinSecret != null) {
            pinTmp[idx++] = (byte) 0xC0;
            pinTmp[idx++] = (byte) (pinSecret.length);
            System.arraycopy(pinSecret, 0, pinTmp, idx, pinSecret.length);
            idx += (byte) pinSecret.length;
        }
        pinTmp[6] = (byte) (idx - 7);
        pinTmp[3] = (byte) (idx - 4);

        byte[] result = new byte[idx];
        System.arraycopy(pinTmp, 0, result, 0, idx);
        return result;
    }

    // Filled once by the static initializer below; the constructors and parsers select messages by
    // index from 0 to 4.
    private static final String[] errorMessages;

    static {
        // Each pass of the outer loop rebuilds the character array from the literal, XORs every
        // character with a key picked by its position modulo 5, and interns the result into the
        // next slot.
        String[] decoded = new String[5];
        int state = -1;
        int slot = 0;
        outer: while (true) {
            char[] chars = "`1i/,@;?>![>r+4L-".toCharArray();
            int length = chars.length;
            int pos = 0;
            int pending;
            if (length <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keySlot = keyIndex % 5;
                        // Positions 0 to 4 of each cycle use 41, 95, 31, 78 and 64, and each
                        // character is changed exactly once per pass.
                        chars[pos] = (char) (ch ^ (keySlot != 0 ? keySlot != 1 ? keySlot != 2 ? keySlot != 3 ? 64 : 78 : 31 : 95 : 41));
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String text = new String(chars).intern();
                    // The state value steps from -1 through 3, filling slots 0 to 4 in order, and
                    // only after the fifth slot is filled is the array assigned to errorMessages,
                    // which ends the loop.
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state != 3) {
                                    decoded[slot] = text;
                                    state = 0;
                                    slot = 1;
                                    break;
                                }
                                decoded[slot] = text;
                                errorMessages = decoded;
                                break outer;
                            }
                            decoded[slot] = text;
                            slot = 4;
                            state = 3;
                            break;
                        }
                        decoded[slot] = text;
                        state = 2;
                        slot = 3;
                        break;
                    }
                    decoded[slot] = text;
                    state = 1;
                    slot = 2;
                    break;
                }
                pending = 1;
            }
        }
    }
}
