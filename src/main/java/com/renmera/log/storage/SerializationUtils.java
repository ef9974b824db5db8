/*
 * Converts an object to bytes with standard Java serialization, and bytes back to an object. The
 * object and everything it references must be Serializable; otherwise writeObject throws
 * NotSerializableException, which reaches the caller as an IOException.
 */
package com.renmera.log.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization of the stored records.
 */
public class SerializationUtils {

    public static byte[] serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject(object);
        } finally {
            // Closing in finally flushes the stream's buffered data into bytes before toByteArray
            // reads them; without it the array could be incomplete.
            out.close();
        }
        return bytes.toByteArray();
    }

    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            // Returns a plain Object that the caller must cast. Bytes not produced by serialize
            // fail with an IOException such as StreamCorruptedException, or with
            // ClassNotFoundException.
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
