/*
 * Encodes and decodes one IM frame as protobuf bytes with CodedOutputStream and CodedInputStream.
 * A proto is filled through Builder, which hands out a copy on build, and toByteArray turns it
 * into bytes. parseFrom turns bytes back into a proto. proto has no setters, so a built frame
 * cannot change afterwards.
 */
package com.evtebex.main.im.message.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The IM frame message, written by hand in place of the class protoc makes from Proto.proto:
 * <pre>
 * message proto {
 *   int32 type = 1; string dataContent = 2; string from = 3; string to = 4;
 *   bool qoS = 5; string fp = 6; int32 typeu = 7; bool bridge = 8;
 * }
 * </pre>
 * It reads and writes the protobuf wire format (proto3: default values are not written).
 */
public final class Proto {

    private Proto() {
    }

    public static final class proto {
        private int type;
        /**
         * Strings start empty rather than null, matching proto3 defaults; toByteArray calls
         * isEmpty on them, so a null set through the Builder makes it throw NullPointerException.
         */
        private String dataContent = "";
        private String from = "";
        private String to = "";
        private boolean qoS;
        private String fp = "";
        private int typeu;
        private boolean bridge;

        private proto() {
        }

        public int getType() {
            return type;
        }

        public String getDataContent() {
            return dataContent;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public boolean getQoS() {
            return qoS;
        }

        public String getFp() {
            return fp;
        }

        public int getTypeu() {
            return typeu;
        }

        public boolean getBridge() {
            return bridge;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Two passes over the same conditions: the first sums the exact encoded size so the array
         * is allocated once, and the second writes into it. Both passes must skip the same default
         * fields, or the size and the written bytes disagree.
         */
        public byte[] toByteArray() {
            int size = 0;
            if (type != 0) size += CodedOutputStream.computeInt32Size(1, type);
            if (!dataContent.isEmpty()) size += CodedOutputStream.computeStringSize(2, dataContent);
            if (!from.isEmpty()) size += CodedOutputStream.computeStringSize(3, from);
            if (!to.isEmpty()) size += CodedOutputStream.computeStringSize(4, to);
            if (qoS) size += CodedOutputStream.computeBoolSize(5, true);
            if (!fp.isEmpty()) size += CodedOutputStream.computeStringSize(6, fp);
            if (typeu != 0) size += CodedOutputStream.computeInt32Size(7, typeu);
            if (bridge) size += CodedOutputStream.computeBoolSize(8, true);
            // All fields at their defaults give size 0 and an empty array, which parseFrom reads
            // back as a proto with all defaults.
            byte[] bytes = new byte[size];
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                if (type != 0) out.writeInt32(1, type);
                if (!dataContent.isEmpty()) out.writeString(2, dataContent);
                if (!from.isEmpty()) out.writeString(3, from);
                if (!to.isEmpty()) out.writeString(4, to);
                if (qoS) out.writeBool(5, true);
                if (!fp.isEmpty()) out.writeString(6, fp);
                if (typeu != 0) out.writeInt32(7, typeu);
                if (bridge) out.writeBool(8, true);
                // Throws if the written bytes did not fill the array exactly, which catches a size
                // computed differently from what was written.
                out.checkNoSpaceLeft();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes;
        }

        public static proto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            proto p = new proto();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                int tag;
                // readTag returns 0 at the end of input, which ends the loop. A field seen twice
                // keeps its last value, since each case overwrites.
                while ((tag = in.readTag()) != 0) {
                    // Each tag is the field number shifted left by 3 plus the wire type: field 1
                    // as varint is 1<<3|0 = 8, field 2 as a length-delimited string is 2<<3|2 =
                    // 18, and field 5 as a varint bool is 5<<3|0 = 40.
                    switch (tag) {
                        case 8: p.type = in.readInt32(); break;
                        case 18: p.dataContent = in.readString(); break;
                        case 26: p.from = in.readString(); break;
                        case 34: p.to = in.readString(); break;
                        case 40: p.qoS = in.readBool(); break;
                        case 50: p.fp = in.readString(); break;
                        case 56: p.typeu = in.readInt32(); break;
                        case 64: p.bridge = in.readBool(); break;
                        // Unknown fields are skipped, so frames carrying extra fields still parse;
                        // skipField returns false only on an end-group tag, and then the fields
                        // read so far are returned.
                        default:
                            if (!in.skipField(tag)) return p;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return p;
        }

        public static final class Builder {
            /**
             * The builder keeps one working proto; build copies it, so setter calls after build do
             * not change frames already built.
             */
            private final proto p = new proto();

            private Builder() {
            }

            public Builder setType(int value) {
                p.type = value;
                return this;
            }

            public Builder setDataContent(String value) {
                p.dataContent = value;
                return this;
            }

            public Builder setFrom(String value) {
                p.from = value;
                return this;
            }

            public Builder setTo(String value) {
                p.to = value;
                return this;
            }

            public Builder setQoS(boolean value) {
                p.qoS = value;
                return this;
            }

            public Builder setFp(String value) {
                p.fp = value;
                return this;
            }

            public Builder setTypeu(int value) {
                p.typeu = value;
                return this;
            }

            public Builder setBridge(boolean value) {
                p.bridge = value;
                return this;
            }

            public proto build() {
                proto copy = new proto();
                copy.type = p.type;
                copy.dataContent = p.dataContent;
                copy.from = p.from;
                copy.to = p.to;
                copy.qoS = p.qoS;
                copy.fp = p.fp;
                copy.typeu = p.typeu;
                copy.bridge = p.bridge;
                return copy;
            }
        }
    }
}
