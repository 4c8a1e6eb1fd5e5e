package com.microchip.h3.database.component.groupattachment;

import com.microchip.h3.database.component.attachment.message.AttachmentMessage;

/**
 * This class contains the leaf {@link AttachmentMessage} classes that are typically internally
 * handled by the component using the group proxy component.
 */
public class GroupMessages {
    /**
     * Message sent from the lower component attachment to the upper upon disconnection
     */
    public static class LowerDisconnectedMessage extends AttachmentMessage {
        /**
         * Each TYPE string must stay unique among attachment message types, because handlers
         * switch on getType() and a collision would route one message as another.
         */
        public static final String TYPE = "LowerDisconnected";

        /**
         * @return the TYPE constant
         */
        @Override
        public String getType() {
            return TYPE;
        }
    }

    /**
     * Message sent from the lower attachment to the upper component attachment requesting
     * permission to disconnect.
     */
    public static class LowerRequestDisconnectMessage extends AttachmentMessage {
        /**
         * The lower attachments here send RequestDisconnectAll to upper for every disconnect
         * request; this type is declared but nothing here sends it.
         */
        public static final String TYPE = "LowerRequestDisconnect";

        /**
         * @return the TYPE constant
         */
        @Override
        public String getType() {
            return TYPE;
        }
    }

    /**
     * Message sent from the lower attachment to the upper component
     * attachment requesting permission to disconnect all.
     */
    public static class LowerRequestDisconnectAllMessage extends AttachmentMessage {
        /**
         * Nothing here sends this type; disconnect-all requests travel from lower to upper as the
         * plain RequestDisconnectAll message.
         */
        public static final String TYPE = "LowerRequestDisconnectAll";

        /**
         * @return the TYPE constant
         */
        @Override
        public String getType() {
            return TYPE;
        }
    }

    /**
     * ConnectedMessage that is sent from the upper connection to the lower
     */
    public static class UpperConnectedMessage extends AttachmentMessage {
        /**
         * The upper attachment delivers this by calling the lower handleMessage directly, not
         * through sendMessage.
         */
        public static final String TYPE = "UpperConnected";

        /**
         * @return the TYPE constant
         */
        @Override
        public String getType() {
            return TYPE;
        }
    }

    /**
     * Message sent from the UpperAttachment to the lower group component attachment to finalize
     * connection
     */
    public static class UpperFinalizeConnectionMessage extends AttachmentMessage {
        /**
         * The lower side answers by finalizing itself and its inner target.
         */
        public static final String TYPE = "UpperFinalizeConnection";

        /**
         * @return the TYPE constant
         */
        @Override
        public String getType() {
            return TYPE;
        }
    }

    /**
     * Message sent from the UpperAttachment to the lower group component attachment to finalize
     * disconnection
     */
    public static class UpperFinalizeDisconnectionMessage extends AttachmentMessage {
        /**
         * The lower side then finalizes its inner target only; upper waits for
         * LowerFinalizedDisconnection.
         */
        public static final String TYPE = "UpperFinalizeDisconnection";

        /**
         * @return the TYPE constant
         */
        @Override
        public String getType() {
            return TYPE;
        }
    }

    /**
     * Message sent from the LowerAttachment to the upper group component attachment to indicate
     * that the disconnection has been finalized on the lower side.
     */
    public static class LowerFinalizeDisconnectionMessage extends AttachmentMessage {
        /**
         * The string reads "LowerFinalizedDisconnection", not the class name; handlers match the
         * TYPE constant, so they must use it rather than a literal.
         */
        public static final String TYPE = "LowerFinalizedDisconnection";

        /**
         * @return the TYPE constant
         */
        @Override
        public String getType() {
            return TYPE;
        }
    }

    /**
     * Message sent from the upper attachment to the lower indicating that the upper component
     * attachment has been disconnected.
     */
    public static class UpperDisconnectedMessage extends AttachmentMessage {
        /**
         * The lower side clears its target and forwards OnDisconnection to the inner component.
         */
        public static final String TYPE = "UpperDisconnected";

        /**
         * @return the TYPE constant
         */
        @Override
        public String getType() {
            return TYPE;
        }
    }
}
