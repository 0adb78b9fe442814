package com.rest.core.observers;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the attached observers. Subclasses decide what each notification hands them.
 */
public abstract class Subject {
    protected List<IObserver> listIObservers = new ArrayList<>();

    public void attach(IObserver observer) {
        listIObservers.add(observer);
    }

    public abstract void notifyAllObserver();
}
