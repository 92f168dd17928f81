/*
 * Mutable event descriptor pairing a name with its action array; setters store the references as
 * given and getters return them unchanged.
 */
package com.selrorex.model.events;

public final class Event implements IEvent {

    private Name name;
    private IEventAction[] actions;

    @Override
    public Name getName() {
        return name;
    }

    @Override
    public IEventAction[] getActions() {
        return actions;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setActions(IEventAction[] actions) {
        this.actions = actions;
    }

}
