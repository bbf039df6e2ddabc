/*
 * Holds a two-field protobuf-lite message of unsigned 32-bit width and height. A Builder edits a
 * copied instance, and the static parse methods all work from the shared DEFAULT_INSTANCE. The
 * protobuf runtime calls dynamicMethod with an operation selector to merge, parse from a
 * CodedInputStream, create instances or builders, and fetch the parser, which is built on first
 * use. writeTo and getSerializedSize both leave out any field equal to zero, so a zero field and
 * an unset field look the same on the wire.
 */
package com.briravik.android.eventdef;

import com.briravik.__shaded__.com.google.protobuf.ByteString;
import com.briravik.__shaded__.com.google.protobuf.CodedInputStream;
import com.briravik.__shaded__.com.google.protobuf.CodedOutputStream;
import com.briravik.__shaded__.com.google.protobuf.ExtensionRegistryLite;
import com.briravik.__shaded__.com.google.protobuf.GeneratedMessageLite;
import com.briravik.__shaded__.com.google.protobuf.InvalidProtocolBufferException;
import com.briravik.__shaded__.com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Dimensions extends GeneratedMessageLite<Dimensions, Dimensions.Builder> implements DimensionsOrBuilder {
  /**
   * Created once in the static block and made immutable; builders start from it, and every static
   * parse method passes it as the prototype.
   */
  public static final Dimensions DEFAULT_INSTANCE;
  public static final int HEIGHT_FIELD_NUMBER = 2;
  /**
   * Built on first request by the double-checked lock in dynamicMethod; volatile so a thread that
   * sees it non-null also sees the fully constructed parser.
   */
  public static volatile Parser<Dimensions> PARSER = null;
  public static final int WIDTH_FIELD_NUMBER = 1;
  public int height_;
  public int width_;

  public static final class Builder extends com.briravik.__shaded__.com.google.protobuf.GeneratedMessageLite.Builder<Dimensions, Builder> implements DimensionsOrBuilder {
    public Builder clearHeight() {
      // copyOnWrite runs before each change, here and in every setter below, so the builder
      // changes its own copy and never the shared DEFAULT_INSTANCE it was constructed with.
      copyOnWrite();
      Dimensions.b(this.instance);
      return this;
    }

    public Builder clearWidth() {
      copyOnWrite();
      Dimensions.a(this.instance);
      return this;
    }

    @Override
    public int getHeight() {
      return this.instance.getHeight();
    }

    @Override
    public int getWidth() {
      return this.instance.getWidth();
    }

    public Builder setHeight(int value) {
      copyOnWrite();
      Dimensions.b(this.instance, value);
      return this;
    }

    public Builder setWidth(int value) {
      copyOnWrite();
      Dimensions.a(this.instance, value);
      return this;
    }

    public Builder() {
      super(Dimensions.DEFAULT_INSTANCE);
    }
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
    // The ordinal selects the requested operation; cases that break instead of returning fall
    // through to the final return of DEFAULT_INSTANCE.
    switch (methodToInvoke.ordinal()) {
      case 0:
        return DEFAULT_INSTANCE;
      case 1:
        Visitor visitor = (Visitor) obj;
        Dimensions dimensions = (Dimensions) obj2;
        // Each presence flag is whether the value is non-zero, so a non-zero width from the other
        // message replaces this one and a zero leaves it; e.g. merging width 0 into width 5 keeps
        // 5.
        this.width_ = visitor.visitInt(this.width_ != 0, this.width_, dimensions.width_ != 0, dimensions.width_);
        this.height_ = visitor.visitInt(this.height_ != 0, this.height_, dimensions.height_ != 0, dimensions.height_);
        MergeFromVisitor reference = MergeFromVisitor.INSTANCE;
        return this;
      case 2:
        CodedInputStream codedInputStream = (CodedInputStream) obj;
        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
        boolean done = false;
        while (!done) {
          try {
            // A tag packs the field number and wire type as (number << 3) | type; 0 marks the end
            // of the input.
            int readTag = codedInputStream.readTag();
            if (readTag == 0) {
              done = true;
            } else if (readTag == 8) {
              this.width_ = codedInputStream.readUInt32();
            } else if (readTag == 16) {
              this.height_ = codedInputStream.readUInt32();
            } else if (!codedInputStream.skipField(readTag)) {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked with the partly filled message attached; I/O
            // errors below are first turned into the same protobuf exception type.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Parsing fills this instance in place, so the DEFAULT_INSTANCE returned after the switch
        // is not the parsed result.
        break;
      case 3:
        return null;
      case 4:
        return new Dimensions();
      case 5:
        return new Builder();
      case 6:
        break;
      case 7:
        // The unlocked read skips synchronization once the parser exists; the second check inside
        // the lock stops two threads from both creating one.
        if (PARSER == null) {
          synchronized (Dimensions.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }

  public static void a(Dimensions dimensions) {
    dimensions.clearWidth();
  }

  public static void a(Dimensions dimensions, int value) {
    dimensions.setWidth(value);
  }

  public static void b(Dimensions dimensions) {
    dimensions.clearHeight();
  }

  public static void b(Dimensions dimensions, int value) {
    dimensions.setHeight(value);
  }

  private void clearHeight() {
    this.height_ = 0;
  }

  private void clearWidth() {
    this.width_ = 0;
  }

  public static Dimensions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(Dimensions dimensions) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(dimensions);
  }

  public static Dimensions parseDelimitedFrom(InputStream inputStream) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static Dimensions parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
  }

  public static Dimensions parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, byteString);
  }

  public static Dimensions parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
  }

  public static Dimensions parseFrom(CodedInputStream codedInputStream) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, codedInputStream);
  }

  public static Dimensions parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
  }

  public static Dimensions parseFrom(InputStream inputStream) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static Dimensions parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
  }

  public static Dimensions parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, bArr);
  }

  public static Dimensions parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
  }

  public static Parser<Dimensions> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setHeight(int value) {
    this.height_ = value;
  }

  private void setWidth(int value) {
    this.width_ = value;
  }

  @Override
  public int getHeight() {
    return this.height_;
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. Worked example: width 100 and height 300 give (1 tag byte + 1
    // varint byte) + (1 tag byte + 2 varint bytes) = 5 bytes.
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    // Zero fields are skipped here exactly as in writeTo; the two methods must agree, or the
    // precomputed size will not match the bytes written.
    if (this.width_ != 0) {
      size += CodedOutputStream.computeUInt32Size(1, this.width_);
    }
    if (this.height_ != 0) {
      size += CodedOutputStream.computeUInt32Size(2, this.height_);
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  @Override
  public int getWidth() {
    return this.width_;
  }

  @Override
  public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
    if (this.width_ != 0) {
      codedOutputStream.writeUInt32(1, this.width_);
    }
    if (this.height_ != 0) {
      codedOutputStream.writeUInt32(2, this.height_);
    }
  }

  static {
    Dimensions dimensions = new Dimensions();
    DEFAULT_INSTANCE = dimensions;
    // Frozen before any builder or parser can reach it; builders copy from it instead of writing
    // to it.
    dimensions.makeImmutable();
  }
}
