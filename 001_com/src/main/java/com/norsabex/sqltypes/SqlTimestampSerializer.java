/*
 * Protostuff delegate that stores java.sql.Timestamp values as one fixed 64-bit field of epoch
 * milliseconds; ProtoTypes registers it alongside the Time delegate.
 */
package com.norsabex.sqltypes;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Pipe;
import io.protostuff.WireFormat;
import io.protostuff.runtime.Delegate;

import java.io.IOException;
import java.sql.Timestamp;

public class SqlTimestampSerializer implements Delegate {

    @Override
    public void writeTo(Output output, int number, Object value, boolean repeated) throws IOException {
        writeTimestamp(output, number, (Timestamp) value, repeated);
    }

    @Override
    public Object readFrom(Input input) throws IOException {
        return readTimestamp(input);
    }

    @Override
    public WireFormat.FieldType getFieldType() {
        return WireFormat.FieldType.FIXED64;
    }

    public Timestamp readTimestamp(Input input)
            throws IOException {
        // Only milliseconds are kept: a Timestamp with nanos 123456789 reads back with nanos
        // 123000000.
        return new Timestamp(input.readFixed64());
    }

    public void writeTimestamp(Output output, int number, Timestamp value,
                               boolean repeated) throws IOException {

        // value must be non-null; getTime folds the whole milliseconds of the nanos field into the
        // result.
        output.writeFixed64(number, value.getTime(), repeated);
    }

    @Override
    public void transfer(Pipe pipe, Input input,
                                       Output output, int number, boolean repeated) throws IOException {
        // Copies the raw 64-bit field between streams without building a Timestamp.
        output.writeFixed64(number, input.readFixed64(), repeated);
    }

    @Override
    public Class<?> typeClass() {
        return Timestamp.class;
    }
}
