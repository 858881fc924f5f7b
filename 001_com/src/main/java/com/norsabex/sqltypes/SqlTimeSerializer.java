/*
 * Protostuff delegate that stores java.sql.Time values as one fixed 64-bit field of epoch
 * milliseconds; ProtoTypes registers it.
 */
package com.norsabex.sqltypes;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Pipe;
import io.protostuff.WireFormat;
import io.protostuff.runtime.Delegate;

import java.io.IOException;
import java.sql.Time;

public class SqlTimeSerializer implements Delegate {

    @Override
    public void writeTo(Output output, int number, Object value, boolean repeated) throws IOException {
        // The value is cast without a check, so it must be a Time or this throws
        // ClassCastException.
        writeTime(output, number, (Time) value, repeated);
    }

    @Override
    public Object readFrom(Input input) throws IOException {
        return readTime(input);
    }

    @Override
    public WireFormat.FieldType getFieldType() {
        return WireFormat.FieldType.FIXED64;
    }

    public Time readTime(Input input)
            throws IOException {
        // Milliseconds round-trip exactly: a Time written as 45000 reads back as a Time of 45000.
        return new Time(input.readFixed64());
    }

    public void writeTime(Output output, int number, Time value,
                          boolean repeated) throws IOException {

        output.writeFixed64(number, value.getTime(), repeated);
    }

    @Override
    public void transfer(Pipe pipe, Input input,
                                       Output output, int number, boolean repeated) throws IOException {
        // Copies the 64-bit value between streams without building a Time object.
        output.writeFixed64(number, input.readFixed64(), repeated);
    }

    @Override
    public Class<?> typeClass() {
        return Time.class;
    }
}
