package com.microchip.h3.database.component.attachment.message;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

import java.util.Stack;

public abstract class AttachmentMessage {

    private Stack<ComponentAttachment> trace = new Stack<>();
    private boolean result;

    public Stack<ComponentAttachment> getTrace() {
        return trace;
    }

    /**
     * Skips a push when the attachment is already on top, so repeated handling by one attachment
     * records it once.
     */
    public void pushTrace(ComponentAttachment atch) {
        if(!trace.isEmpty() && trace.peek() == atch)
            return;

        trace.push(atch);
    }

    /**
     * Retrieve the ComponentAttachment that originated this message in the
     * local component tree.
     * @return Originating local attachment
     */
    public ComponentAttachment getOrigin() {
        return trace.firstElement();
    }

    /**
     * Retrieve the ComponentAttachment that produced the last message in
     * the subscription tree.
     * @return Last subscribed attachment
     */
    public ComponentAttachment getLast() {
        return trace.peek();
    }

    public abstract String getType();

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean res) {
        result = res;
    }
}
