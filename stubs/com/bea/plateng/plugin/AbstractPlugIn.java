// Stand-in for the upgrade wizard's class (not the wizard's code): the base of every plug-in.
package com.bea.plateng.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class AbstractPlugIn {
    /** The context the wizard handed to prepare. */
    protected PlugInContext _context;
    private final PlugInDefinition _definition;
    private final List<Consumer<PlugInMessageObservation>> _observers =
            new ArrayList<Consumer<PlugInMessageObservation>>();

    public AbstractPlugIn(PlugInDefinition definition) {
        _definition = definition;
    }

    public String getName() {
        return _definition.getName();
    }

    public void prepare(PlugInContext context) throws PlugInException {
        _context = context;
    }

    public abstract void execute() throws PlugInException;

    /** The wizard registers here whatever shows the plug-in's status messages. */
    public void addObserver(Consumer<PlugInMessageObservation> observer) {
        _observers.add(observer);
    }

    public void updateObservers(PlugInMessageObservation observation) {
        for (Consumer<PlugInMessageObservation> observer : _observers) {
            observer.accept(observation);
        }
    }
}
