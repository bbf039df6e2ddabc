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

/**
 * Message with two uint32 fields, width as field 1 and height as field 2; zero means unset and is
 * never written.
 */
public final class Dimensions extends GeneratedMessageLite<Dimensions, Dimensions.Builder> implements DimensionsOrBuilder {
  public static final Dimensions DEFAULT_INSTANCE;
  public static final int HEIGHT_FIELD_NUMBER = 2;
  public static volatile Parser<Dimensions> PARSER = null;
  public static final int WIDTH_FIELD_NUMBER = 1;
  public int height_;
  public int width_;

  public static final class Builder extends com.briravik.__shaded__.com.google.protobuf.GeneratedMessageLite.Builder<Dimensions, Builder> implements DimensionsOrBuilder {
    public Builder clearHeight() {
      // Runs before every mutation so the builder never changes a message it may already have
      // handed out.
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

    public Builder setHeight(int i) {
      copyOnWrite();
      Dimensions.b(this.instance, i);
      return this;
    }

    public Builder setWidth(int i) {
      copyOnWrite();
      Dimensions.a(this.instance, i);
      return this;
    }

    public Builder() {
      super(Dimensions.DEFAULT_INSTANCE);
    }
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
    switch (methodToInvoke.ordinal()) {
      case 0:
        return DEFAULT_INSTANCE;
      case 1:
        Visitor visitor = (Visitor) obj;
        Dimensions dimensions = (Dimensions) obj2;
        // Each field counts as present only when nonzero, so merging cannot tell an explicit zero
        // from a missing value.
        boolean z = this.width_ != 0;
        int i = this.width_;
        boolean z2 = dimensions.width_ != 0;
        this.width_ = visitor.visitInt(z, i, z2, dimensions.width_);
        boolean z3 = this.height_ != 0;
        int i2 = this.height_;
        z2 = dimensions.height_ != 0;
        this.height_ = visitor.visitInt(z3, i2, z2, dimensions.height_);
        MergeFromVisitor reference = MergeFromVisitor.INSTANCE;
        return this;
      case 2:
        CodedInputStream codedInputStream = (CodedInputStream) obj;
        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
        boolean z4 = false;
        while (!z4) {
          try {
            int readTag = codedInputStream.readTag();
            // Tag 0 marks the end of input.
            if (readTag == 0) {
              z4 = true;
            } else if (readTag == 8) {
              this.width_ = codedInputStream.readUInt32();
            } else if (readTag == 16) {
              this.height_ = codedInputStream.readUInt32();
            } else if (!codedInputStream.skipField(readTag)) {
              z4 = true;
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled message travels with the exception so callers can inspect what was
            // read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e2) {
            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
          } catch (Throwable throwable) {
            throw throwable;
          }
        }
        break;
      case 3:
        return null;
      case 4:
        return new Dimensions();
      case 5:
        return new Builder();
      // Nothing to do here; falls through to return the default instance.
      case 6:
        break;
      case 7:
        // Double-checked locking; the volatile PARSER field keeps other threads from seeing a
        // half-built parser.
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
    // Parsing fills this message in place, yet the default instance is what is returned.
    return DEFAULT_INSTANCE;
  }

  public static void a(Dimensions dimensions) {
    dimensions.clearWidth();
  }

  public static void a(Dimensions dimensions, int i) {
    dimensions.setWidth(i);
  }

  public static void b(Dimensions dimensions) {
    dimensions.clearHeight();
  }

  public static void b(Dimensions dimensions, int i) {
    dimensions.setHeight(i);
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
    // Copies the given message into a builder; fields equal to zero in it are not merged in.
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(dimensions);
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

  /**
   * Reads a single message to the end of the stream; parseDelimitedFrom instead reads a length
   * prefix first, so it can read messages one after another.
   */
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

  private void setHeight(int i) {
    this.height_ = i;
  }

  private void setWidth(int i) {
    this.width_ = i;
  }

  @Override
  public int getHeight() {
    return this.height_;
  }

  @Override
  public int getSerializedSize() {
    // Caches the computed size; -1 means it has not been computed yet.
    int i = this.memoizedSerializedSize;
    if (i != -1) {
      return i;
    }
    int i2 = 0;
    int i3 = this.width_;
    if (i3 != 0) {
      // Tag plus varint, e.g. width 300 takes 1 tag byte + 2 bytes = 3.
      i2 = 0 + CodedOutputStream.computeUInt32Size(1, i3);
    }
    int i4 = this.height_;
    if (i4 != 0) {
      i2 += CodedOutputStream.computeUInt32Size(2, i4);
    }
    this.memoizedSerializedSize = i2;
    return i2;
  }

  @Override
  public int getWidth() {
    return this.width_;
  }

  @Override
  public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
    // Field order and the skipping of zeros must match getSerializedSize, or the cached size will
    // be wrong.
    int i = this.width_;
    if (i != 0) {
      codedOutputStream.writeUInt32(1, i);
    }
    int i2 = this.height_;
    if (i2 != 0) {
      codedOutputStream.writeUInt32(2, i2);
    }
  }

  static {
    Dimensions dimensions = new Dimensions();
    DEFAULT_INSTANCE = dimensions;
    // Locks the shared default instance so that builders copy it rather than changing it.
    dimensions.makeImmutable();
  }
}
