/*
 * Holds a protobuf-lite message with two int fields, x and y, that can be parsed from byte
 * strings, byte arrays, plain or length-prefixed streams and coded input, and written back out.
 * Every parse method passes DEFAULT_INSTANCE to GeneratedMessageLite, which creates a new instance
 * through dynamicMethod's NEW_MUTABLE_INSTANCE case and fills it through MERGE_FROM_STREAM.
 * Builder edits call copyOnWrite and then the static setX2, setY2, clearX2 and clearY2 helpers,
 * which call the private setters. A field holding zero counts as unset, so getSerializedSize and
 * writeTo skip it, and a Point with both fields zero serializes to no bytes.
 */
package com.briravik.android.eventdef;

import com.briravik.__shaded__.com.google.protobuf.CodedInputStream;
import com.briravik.__shaded__.com.google.protobuf.CodedOutputStream;
import com.briravik.__shaded__.com.google.protobuf.ExtensionRegistryLite;
import com.briravik.__shaded__.com.google.protobuf.GeneratedMessageLite;
import com.briravik.__shaded__.com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public  final class Point extends
        GeneratedMessageLite<Point, Point.Builder> implements
        PointOrBuilder {
    public static final int X_FIELD_NUMBER = 1;
    /**
     * Value of field 1. Zero is both its default and the value that is left off the wire.
     */
    public int x_;
    @Override
    public int getX() {
        return x_;
    }
    /**
     * Private, so the Builder reaches it through the static helper setX2.
     */
    private void setX(int value) {

        x_ = value;
    }
    private void clearX() {

        x_ = 0;
    }

    public static final int Y_FIELD_NUMBER = 2;
    public int y_;
    @Override
    public int getY() {
        return y_;
    }
    private void setY(int value) {

        y_ = value;
    }
    private void clearY() {

        y_ = 0;
    }

    /**
     * Each parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
     * prototype. The forms that take a registry pass it through, but the MERGE_FROM_STREAM loop
     * never reads it.
     */
    public static Point parseFrom(
            com.briravik.__shaded__.com.google.protobuf.ByteString data)
            throws com.briravik.__shaded__.com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Point parseFrom(
            com.briravik.__shaded__.com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.briravik.__shaded__.com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(byte[] data)
            throws com.briravik.__shaded__.com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Point parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.briravik.__shaded__.com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then exactly that many bytes as one Point, so several
     * messages can share one stream.
     */
    public static Point parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Point parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Point prototype) {
        // mergeFrom copies only the prototype's non-zero fields, through the VISIT case. For
        // example, a prototype with x=3 and y=0 gives a builder with x=3 and y=0.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            com.briravik.__shaded__.com.google.protobuf.GeneratedMessageLite.Builder<
                    Point, Builder> implements
            PointOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public int getX() {
            return instance.getX();
        }
        /**
         * copyOnWrite() copies the message first if needed, so changes never reach the instance
         * passed in.
         */
        public Builder setX(int value) {
            copyOnWrite();
            Point.setX2(instance, value);
            return this;
        }
        public Builder clearX() {
            copyOnWrite();
            Point.clearX2(instance);
            return this;
        }

        @Override
        public int getY() {
            return instance.getY();
        }
        public Builder setY(int value) {
            copyOnWrite();
            Point.setY2(instance, value);
            return this;
        }
        public Builder clearY() {
            copyOnWrite();
            Point.clearY2(instance);
            return this;
        }

    }
    // Dispatches the protobuf-lite operations (visit, parse, builders, parser) for this message.
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Point();
            }
            // The library reads any non-null result as initialized, and with no required fields
            // there is nothing to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Only int fields exist, so there is nothing to freeze.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Point other = (Point) arg1;
                // visitInt gets, for each side, whether it is set (non-zero) and its value. When
                // merging, a non-zero other.x_ replaces x_, and other.x_ == 0 keeps it. For
                // example, x_=4 with other.x_=0 stays 4.
                x_ = visitor.visitInt(x_ != 0, x_,
                        other.x_ != 0, other.x_);
                y_ = visitor.visitInt(y_ != 0, y_,
                        other.y_ != 0, other.y_);
                MergeFromVisitor
                        mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            // Reads tags until readTag returns 0 at the end of input. Each tag is (field number <<
            // 3) | wire type.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {

                            switch (tag) {
                                // 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                                case 8: {

                                    x_ = input.readInt32();
                                    break;
                                }
                                // 16 is field 2 as a varint: (2 << 3) | 0. A repeated tag
                                // overwrites the field, so the last value read wins.
                                case 16: {

                                    y_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped and not kept. skipField returns
                                    // false on an end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.briravik.__shaded__.com.google.protobuf.InvalidProtocolBufferException e) {
                        // A parse error leaves the loop as a RuntimeException that wraps the error
                        // with this partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is first turned into an
                        // InvalidProtocolBufferException with the same message text.
                        throw new RuntimeException(
                                new com.briravik.__shaded__.com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM has no return, so once its loop ends, control falls into this case
            // and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation. The volatile PARSER and the lock on Point.class
                // mean racing threads create at most one parser.
                if (PARSER == null) {
                    synchronized (Point.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static
    volatile Parser<Point> PARSER;

    public static Parser<Point> parser() {
        // getParserForType reaches the GET_PARSER case of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final Point DEFAULT_INSTANCE;
    static {
        Point defaultInstance = new Point();
        DEFAULT_INSTANCE = defaultInstance;
        // makeImmutable runs inside class initialization, so the shared default is frozen before
        // any builder or parser copies from it.
        defaultInstance.makeImmutable();
    }

    public static Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * These public static entry points let Builder reach the private setters and clearers.
     */
    public static void setX2(Point value, int newValue) {
        value.setX(newValue);
    }

    public static void setY2(Point value, int newValue) {
        value.setY(newValue);
    }

    public static void clearX2(Point value) {
        value.clearX();
    }

    public static void clearY2(Point value) {
        value.clearY();
    }


    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize caches the size, with -1 meaning not yet computed; after a setter it
        // is not reset here, so a message should not change once its size has been read.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: x_=5 and y_=0 give 2 bytes, one for the tag and one for the value. A negative
        // int32 such as -1 takes 10 value bytes plus the tag, 11 in all.
        if (x_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, x_);
        }
        if (y_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, y_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes the fields in number order and skips zeros, matching the size computed in
        // getSerializedSize.
        if (x_ != 0) {
            output.writeInt32(1, x_);
        }
        if (y_ != 0) {
            output.writeInt32(2, y_);
        }
    }
}
