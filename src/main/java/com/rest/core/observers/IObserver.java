package com.rest.core.observers;

/**
 * Observer of a Subject. Receives plain text, such as an executed database statement.
 */
public interface IObserver {
    void update(String message);
}
