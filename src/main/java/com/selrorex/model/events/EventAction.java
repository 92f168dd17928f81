package com.selrorex.model.events;

public abstract class EventAction implements IEventAction {

    private String type;

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
