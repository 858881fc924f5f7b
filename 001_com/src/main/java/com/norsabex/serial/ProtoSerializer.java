/*
 * Turns objects into protostuff bytes and back. Null values and classes listed in ProtoTypes go
 * inside a SerializationWrapper; every other class uses a runtime schema of its own.
 */
package com.norsabex.serial;

import com.norsabex.typesupport.ProtoTypes;

import io.protostuff.GraphIOUtil;
import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

public class ProtoSerializer {

    public static byte[] serialize(Object target){
        LinkedBuffer buffer = LinkedBuffer.allocate();
        try {
            // null and collection-like values are written inside a wrapper
            if (target == null || ProtoTypes.isSupportedValue(target)) {
                Schema schema = RuntimeSchema.getSchema(SerializationWrapper.class);
                // GraphIOUtil is used on the wrapper path, so shared and cyclic references inside
                // the wrapped value are preserved.
                return GraphIOUtil.toByteArray(new SerializationWrapper(target), schema, buffer);
            } else {
                Class targetClass = (Class) target.getClass();
                Schema schema = RuntimeSchema.getSchema(targetClass);
                return ProtostuffIOUtil.toByteArray(target, schema, buffer);
            }
        } finally {
            buffer.clear();
        }
    }


    public static <T> T deserialize(byte[] protoStuff, Class<T> clazz) {
        // The requested class must pass this test exactly when the written value's class did, or
        // the bytes are read with the wrong schema; a wrapped null reads back as null.
        if (ProtoTypes.isSupportedType(clazz)) {
            Schema schema = RuntimeSchema.getSchema(SerializationWrapper.class);
            SerializationWrapper wrapper = (SerializationWrapper) schema.newMessage();
            GraphIOUtil.mergeFrom(protoStuff, wrapper, schema);
            return (T) wrapper.getValue();
        } else {
            Schema<T> schema = RuntimeSchema.getSchema(clazz);
            T message = schema.newMessage();
            ProtostuffIOUtil.mergeFrom(protoStuff, message, schema);
            return message;
        }
    }
}
