/*
 * Pairs an outgoing protobuf message with an optional handler for the reply. writeTo serializes
 * the message to a stream. handleResponse turns the reply bytes into a RES with the optional
 * parser, then passes the code, URL, result and any error to the handler.
 */
package com.briravik.android.internal;

import android.util.Log;

import com.briravik.__shaded__.com.google.protobuf.InvalidProtocolBufferException;
import com.briravik.__shaded__.com.google.protobuf.MessageLite;
import com.briravik.__shaded__.com.google.protobuf.Parser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

public class ProtobufRequest<REQ extends MessageLite, RES extends MessageLite> {

  public static final String TAG = "HeapProtobufRequest";

  public final REQ message;
  public final ResponseHandler<RES> handler;

  public final Parser<RES> parser;

  public interface ResponseHandler<RES extends MessageLite> {
    void handleResponse(
        int responseCode,
        URL url,
        RES responseProto,
        Exception exception);
  }

  public ProtobufRequest(REQ message, ResponseHandler<RES> handler) {
    // With no parser, the handler always gets null for responseProto.
    this(message, handler, null);
  }

  public ProtobufRequest(REQ message, ResponseHandler<RES> handler, Parser<RES> parser) {
    this.message = message;
    this.handler = handler;
    this.parser = parser;
  }

  public REQ getMessage() {
    return message;
  }

  public void handleResponse(
      int responseCode,
      URL url,
      byte[] bytes,
      Exception exception) {

    // With no handler, the reply is neither parsed nor passed on.
    if (handler != null) {
      RES response = null;
      try {
        // Parsing runs only when there is no earlier exception, a parser is set and bytes is
        // non-null. Otherwise response stays null.
        if (exception == null) {
          try {
            if (parser != null && bytes != null) {
              response = parser.parseFrom(bytes);
            }
          } catch (InvalidProtocolBufferException e) {
            Log.e(TAG, "Failed to parse response for " + url + " (response code = " + responseCode + ").");
            // A parse failure takes the place of the null exception, so the handler sees a null
            // responseProto together with the parse error.
            exception = e;
          }
        }
      } finally {
        // Placed in finally, so the handler is called once even if parseFrom throws something
        // unchecked. That throwable still propagates after the call.
        handler.handleResponse(responseCode,
                               url,
                               response,
                               exception);
      }
    }
  }

  public void writeTo(OutputStream stream) throws IOException {
    // Writes the message bytes with no length prefix.
    message.writeTo(stream);
  }
}
