/*
 * Stand-in for ARouter (com.alibaba.android.arouter), part of launcher/ARouter: @Route and
 * @Interceptor are kept only in class files (CLASS retention), where ARouter's annotation
 * processor reads them at build time. This reads a class file's own class-level annotations,
 * with their int and String element values, as that processor does.
 */
package com.alibaba.android.arouter.launcher;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class ClassAnnotations {

    private ClassAnnotations() {
    }

    /**
     * The element values of the annotation with this descriptor (e.g.
     * "Lcom/alibaba/android/arouter/facade/annotation/Route;") on the class, or null when the
     * class doesn't carry it.
     */
    static Map<String, Object> read(byte[] classFile, String descriptor) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
        if (in.readInt() != 0xCAFEBABE) {
            throw new IOException("not a class file");
        }
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        Object[] pool = new Object[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: pool[i] = in.readUTF(); break;
                case 3: pool[i] = in.readInt(); break;
                case 4: in.readFloat(); break;
                case 5: in.readLong(); i++; break;
                case 6: in.readDouble(); i++; break;
                case 7: case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
                case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        in.readUnsignedShort(); // access flags
        in.readUnsignedShort(); // this class
        in.readUnsignedShort(); // super class
        int interfaces = in.readUnsignedShort();
        for (int i = 0; i < interfaces; i++) {
            in.readUnsignedShort();
        }
        for (int members = 0; members < 2; members++) { // fields, then methods
            int n = in.readUnsignedShort();
            for (int i = 0; i < n; i++) {
                in.readUnsignedShort();
                in.readUnsignedShort();
                in.readUnsignedShort();
                skipAttributes(in);
            }
        }
        int attributes = in.readUnsignedShort();
        for (int i = 0; i < attributes; i++) {
            String name = (String) pool[in.readUnsignedShort()];
            int length = in.readInt();
            if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                int annotations = in.readUnsignedShort();
                for (int a = 0; a < annotations; a++) {
                    String type = (String) pool[in.readUnsignedShort()];
                    Map<String, Object> values = new HashMap<>();
                    int pairs = in.readUnsignedShort();
                    for (int p = 0; p < pairs; p++) {
                        String element = (String) pool[in.readUnsignedShort()];
                        Object value = readValue(in, pool);
                        if (value != null) {
                            values.put(element, value);
                        }
                    }
                    if (descriptor.equals(type)) {
                        return values;
                    }
                }
            } else {
                in.skipBytes(length);
            }
        }
        return null;
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int n = in.readUnsignedShort();
        for (int i = 0; i < n; i++) {
            in.readUnsignedShort();
            in.skipBytes(in.readInt());
        }
    }

    /** An element value: String and int constants are returned, others are read past as null. */
    private static Object readValue(DataInputStream in, Object[] pool) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's':
            case 'I': case 'S': case 'B': case 'C': case 'Z':
                return pool[in.readUnsignedShort()];
            case 'D': case 'F': case 'J': case 'c':
                in.readUnsignedShort();
                return null;
            case 'e':
                in.readUnsignedShort();
                in.readUnsignedShort();
                return null;
            case '@':
                in.readUnsignedShort();
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    in.readUnsignedShort();
                    readValue(in, pool);
                }
                return null;
            case '[':
                int n = in.readUnsignedShort();
                for (int i = 0; i < n; i++) {
                    readValue(in, pool);
                }
                return null;
            default:
                throw new IOException("bad element value tag " + (char) tag);
        }
    }
}
