/*
 * Protobuf-lite message for a note, holding a title, content, three timestamps, an image path,
 * five extra strings, an extra int and a repeated list of NoteTag messages. There are no setters
 * and the constructor is private, so instances are created only through parseFrom and the library
 * paths that dynamicMethod answers: creating, freezing, merging, parsing from a stream and
 * providing the parser. writeTo, getSerializedSize and the MERGE_FROM_STREAM case must agree on
 * field numbers and wire types, or bytes written by one will not read back into the same values.
 */
package data.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class NoteData extends
        GeneratedMessageLite<NoteData, NoteData.Builder>
        implements
        MessageLiteOrBuilder {
    /**
     * Created on first GET_PARSER request with double-checked locking; volatile makes the
     * published parser visible to other threads.
     */
    private static volatile Parser<NoteData> PARSER;
    /**
     * Template from which the parser and builders create instances; it is frozen in the static
     * block below so it can be shared.
     */
    private static final NoteData DEFAULT_INSTANCE = new NoteData();
    /**
     * Changed only by OR-ing in another message's bits during a merge.
     */
    private int bitField0_;
    private long createdTime_;
    private long modifiedTime_;
    private long reminderTime_;
    private int extraValue_;
    /**
     * Strings start as "" rather than null, and "" counts as absent on the wire.
     */
    private String title_ = "";
    private String content_ = "";
    private String imagePath_ = "";
    private String extraText1_ = "";
    private String extraText2_ = "";
    private String extraText3_ = "";
    private String extraText4_ = "";
    private String extraText5_ = "";
    /**
     * Starts as the shared immutable empty list and is replaced by a mutable copy the first time
     * parsing adds a tag.
     */
    private Internal.ProtobufList<NoteTag> tags_ = emptyProtobufList();

    static {
        // Routes to the MAKE_IMMUTABLE case of dynamicMethod, which freezes the tag list.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private NoteData() {
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferException, and an empty array yields a note with
     * every field at its default.
     */
    public static NoteData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public String getTitle() {
        return title_;
    }

    public long getCreatedTime() {
        return createdTime_;
    }

    public long getReminderTime() {
        return reminderTime_;
    }

    public String getImagePath() {
        return imagePath_;
    }

    public long getModifiedTime() {
        return modifiedTime_;
    }

    public String getContent() {
        return content_;
    }

    /**
     * Writes the fields that MERGE_FROM_STREAM reads, under the same field numbers; fields at
     * their default value (0 or "") are left out, as proto3 does.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!title_.isEmpty()) {
            output.writeString(1, title_);
        }
        if (!content_.isEmpty()) {
            output.writeString(2, content_);
        }
        if (createdTime_ != 0L) {
            output.writeInt64(3, createdTime_);
        }
        if (!imagePath_.isEmpty()) {
            output.writeString(4, imagePath_);
        }
        if (modifiedTime_ != 0L) {
            output.writeInt64(5, modifiedTime_);
        }
        if (reminderTime_ != 0L) {
            output.writeInt64(6, reminderTime_);
        }
        if (!extraText1_.isEmpty()) {
            output.writeString(7, extraText1_);
        }
        if (!extraText2_.isEmpty()) {
            output.writeString(8, extraText2_);
        }
        if (!extraText3_.isEmpty()) {
            output.writeString(9, extraText3_);
        }
        if (!extraText4_.isEmpty()) {
            output.writeString(10, extraText4_);
        }
        if (!extraText5_.isEmpty()) {
            output.writeString(11, extraText5_);
        }
        if (extraValue_ != 0) {
            output.writeInt32(12, extraValue_);
        }
        // Each tag is written as its own length-delimited entry under field 13, keeping list
        // order.
        for (int i = 0; i < tags_.size(); i++) {
            output.writeMessage(13, tags_.get(i));
        }
    }

    /**
     * Counts the same fields writeTo writes; the size is kept after the first call.
     */
    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; for example, a note whose only
        // set field is title "Hi" takes 1 tag byte, 1 length byte and 2 bytes of text, 4 in all.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!title_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, title_);
        }
        if (!content_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, content_);
        }
        if (createdTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, createdTime_);
        }
        if (!imagePath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, imagePath_);
        }
        if (modifiedTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(5, modifiedTime_);
        }
        if (reminderTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(6, reminderTime_);
        }
        if (!extraText1_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, extraText1_);
        }
        if (!extraText2_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, extraText2_);
        }
        if (!extraText3_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, extraText3_);
        }
        if (!extraText4_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, extraText4_);
        }
        if (!extraText5_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, extraText5_);
        }
        if (extraValue_ != 0) {
            size += CodedOutputStream.computeInt32Size(12, extraValue_);
        }
        for (int i = 0; i < tags_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(13, tags_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NoteData();
            // A non-null answer reports the message as initialized; with no required fields there
            // is nothing to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the tag list needs freezing; the strings and primitives cannot be changed
                // in place.
                tags_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                NoteData other = (NoteData) arg1;
                // Presence is judged by non-emptiness, so in a merge a non-empty value from other
                // replaces this one, and an empty one keeps it: title "A" merged with "" stays
                // "A".
                title_ = visitor.visitString(!title_.isEmpty(), title_, !other.title_.isEmpty(), other.title_);
                content_ = visitor.visitString(!content_.isEmpty(), content_, !other.content_.isEmpty(), other.content_);
                createdTime_ = visitor.visitLong(createdTime_ != 0L, createdTime_, other.createdTime_ != 0L, other.createdTime_);
                imagePath_ = visitor.visitString(!imagePath_.isEmpty(), imagePath_, !other.imagePath_.isEmpty(), other.imagePath_);
                modifiedTime_ = visitor.visitLong(modifiedTime_ != 0L, modifiedTime_, other.modifiedTime_ != 0L, other.modifiedTime_);
                reminderTime_ = visitor.visitLong(reminderTime_ != 0L, reminderTime_, other.reminderTime_ != 0L, other.reminderTime_);
                extraText1_ = visitor.visitString(!extraText1_.isEmpty(), extraText1_, !other.extraText1_.isEmpty(), other.extraText1_);
                extraText2_ = visitor.visitString(!extraText2_.isEmpty(), extraText2_, !other.extraText2_.isEmpty(), other.extraText2_);
                extraText3_ = visitor.visitString(!extraText3_.isEmpty(), extraText3_, !other.extraText3_.isEmpty(), other.extraText3_);
                extraText4_ = visitor.visitString(!extraText4_.isEmpty(), extraText4_, !other.extraText4_.isEmpty(), other.extraText4_);
                extraText5_ = visitor.visitString(!extraText5_.isEmpty(), extraText5_, !other.extraText5_.isEmpty(), other.extraText5_);
                extraValue_ = visitor.visitInt(extraValue_ != 0, extraValue_, other.extraValue_ != 0, other.extraValue_);
                // In a merge, other's tags are appended after this message's tags.
                tags_ = visitor.visitList(tags_, other.tags_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads fields until tag 0 marks the end of input or skipField reports an
                // end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tags are (field number << 3) | wire type
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // For example, 10 is 1 << 3 | 2, title as a length-delimited field,
                            // and 24 is 3 << 3 | 0, createdTime as a varint.
                            case 10:
                                title_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                content_ = input.readStringRequireUtf8();
                                break;
                            case 24:
                                createdTime_ = input.readInt64();
                                break;
                            case 34:
                                imagePath_ = input.readStringRequireUtf8();
                                break;
                            case 40:
                                modifiedTime_ = input.readInt64();
                                break;
                            case 48:
                                reminderTime_ = input.readInt64();
                                break;
                            case 58:
                                extraText1_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                extraText2_ = input.readStringRequireUtf8();
                                break;
                            case 74:
                                extraText3_ = input.readStringRequireUtf8();
                                break;
                            case 82:
                                extraText4_ = input.readStringRequireUtf8();
                                break;
                            case 90:
                                extraText5_ = input.readStringRequireUtf8();
                                break;
                            case 96:
                                extraValue_ = input.readInt32();
                                break;
                            // 106 is 13 << 3 | 2; the list is copied to a mutable one first
                            // because it may still be the shared immutable empty list.
                            case 106:
                                if (!tags_.isModifiable()) {
                                    tags_ = mutableCopy(tags_);
                                }
                                tags_.add(input.readMessage(NoteTag.parser(), extensionRegistry));
                                break;
                            default:
                                // Unknown fields are skipped, not kept, so writing the message
                                // again drops them.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked, with the partly filled message attached to the
                        // cause.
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
                // Breaks out to the shared return of DEFAULT_INSTANCE below, as the stream merge
                // also does.
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (NoteData.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other request kind is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Created only through NEW_BUILDER; it adds no setters, so it offers only what the library
     * builder inherits.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<NoteData, Builder>
            implements
            MessageLiteOrBuilder {
        private Builder() {
            super(NoteData.DEFAULT_INSTANCE);
        }
    }
}
