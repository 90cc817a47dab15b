/*
 * Protobuf-lite message holding a single string, content, used as the element of NoteData's
 * repeated field 13. It follows the same scheme as NoteData: dynamicMethod answers the library's
 * requests, while writeTo, getSerializedSize and MERGE_FROM_STREAM agree on field 1 as a
 * length-delimited string. parser() is what NoteData calls to read each tag out of its own stream.
 */
package data.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class NoteTag extends
        GeneratedMessageLite<NoteTag, NoteTag.Builder> implements
        MessageLiteOrBuilder {
    /**
     * Created lazily on first GET_PARSER request under a class lock; volatile publishes it to
     * other threads.
     */
    private static volatile Parser<NoteTag> PARSER;
    private static final NoteTag DEFAULT_INSTANCE = new NoteTag();
    /**
     * "" means absent, so an empty tag serializes to zero bytes.
     */
    private String content_ = "";

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private NoteTag() {
    }

    public static Parser<NoteTag> parser() {
        // getParserForType routes to the GET_PARSER case of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Writes content under field number 1, the one MERGE_FROM_STREAM reads; an empty content is
     * left out.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!content_.isEmpty()) {
            output.writeString(1, content_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; content "work" takes 1 tag byte, 1 length byte and 4 bytes of
        // text, 6 in all.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!content_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, content_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NoteTag();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze, since the only field is a String.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                NoteTag other = (NoteTag) arg1;
                // In a merge, a non-empty content from other replaces this one, and an empty one
                // leaves it as it is.
                content_ = visitor.visitString(!content_.isEmpty(), content_, !other.content_.isEmpty(), other.content_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of input and falls through to end the loop.
                        if (tag != 0) {
                            // content = 1
                            if (tag == 10) {
                                content_ = input.readStringRequireUtf8();
                                // Continuing skips the done assignment and reads the next tag.
                                continue;
                            }
                            // Unknown fields are skipped and dropped; a false return, on an
                            // end-group tag, ends the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked, with the partly read tag attached to the cause.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        String message = e.getMessage();
                        // IOExceptions are converted, so callers see
                        // InvalidProtocolBufferException as the cause in both branches.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                // Breaks out to the shared return of DEFAULT_INSTANCE below.
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (NoteTag.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Created only through NEW_BUILDER, and it adds no setters of its own.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<NoteTag, Builder>
            implements
            MessageLiteOrBuilder {
        private Builder() {
            super(NoteTag.DEFAULT_INSTANCE);
        }
    }
}
