package com.rest.core;

import com.rest.core.observers.IObserver;
import com.rest.core.observers.Subject;

/**
 * Hands each executed statement to every attached observer's update(String).
 */
public class DatabaseEvent extends Subject {
    private String statement;

    @Override
    public void notifyAllObserver() {
        for (IObserver observer : listIObservers) {
            observer.update(statement);
        }
    }

    public void afterExecute(String statement) {
        this.statement = statement;
        notifyAllObserver();
    }
}
