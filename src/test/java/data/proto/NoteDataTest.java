/*
 * Checks the generated NoteData protobuf class against hand-encoded bytes. bytes writes
 * field-number/value pairs with CodedOutputStream, and note builds a full message with two nested
 * tag messages in field 13. The tests parse that message, compare each field and the re-encoded
 * bytes, and expect truncated input to fail.
 */
package data.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** A NoteData with its NoteTag list parses from bytes. */
public class NoteDataTest {

    /** Field number to value, in NoteData's numbering; 13 is one tag's bytes. */
    private static byte[] bytes(Object... fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Arguments come in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
        // missing value.
        for (int i = 0; i < fields.length; i += 2) {
            int field = (Integer) fields[i];
            Object value = fields[i + 1];
            // The Java type picks the wire encoding: String as length-delimited text, Long as
            // int64 and Integer as int32 varints, and anything else cast to byte[].
            if (value instanceof String) {
                out.writeString(field, (String) value);
            } else if (value instanceof Long) {
                out.writeInt64(field, (Long) value);
            } else if (value instanceof Integer) {
                out.writeInt32(field, (Integer) value);
            } else {
                // A length-delimited byte array is how an embedded message is encoded, so a nested
                // bytes(...) call becomes one NoteTag.
                out.writeByteArray(field, (byte[]) value);
            }
        }
        // CodedOutputStream buffers, so without flush the array could be short or empty.
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] note() throws IOException {
        return bytes(1, "Trip", 2, "Bring the map", 3, 1600000000000L, 4, "/sdcard/trip.png",
                5, 1600000100000L, 6, 1600000200000L, 7, "e1", 8, "e2", 9, "e3", 10, "e4", 11, "e5",
                12, 42, 13, bytes(1, "travel"), 13, bytes(1, "family"));
    }

    @Test
    public void noteWithTwoTagsParsesBackToTheSameFields() throws IOException {
        byte[] bytes = note();
        NoteData data = NoteData.parseFrom(bytes);

        assertEquals("Trip", data.getTitle());
        assertEquals("Bring the map", data.getContent());
        assertEquals(1600000000000L, data.getCreatedTime());
        assertEquals("/sdcard/trip.png", data.getImagePath());
        assertEquals(1600000100000L, data.getModifiedTime());
        assertEquals(1600000200000L, data.getReminderTime());
        // The extras, the value and both tags (in order) are written back as they were read.
        assertArrayEquals(bytes, data.toByteArray());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedBytesAreRejected() throws IOException {
        byte[] bytes = note();
        // The last tag is a key, length 8, an inner key, length 6 and the six letters of family;
        // dropping 3 bytes leaves three letters where six are promised.
        NoteData.parseFrom(Arrays.copyOf(bytes, bytes.length - 3));
    }
}
