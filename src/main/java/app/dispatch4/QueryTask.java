/*
 * Callable that runs one query against the core's data store with three string arguments, chosen
 * by kind. Every branch first makes the core ready and checks the store, then returns the store's
 * result directly: kinds 0 and 1 call queryRecords, while kind 2 and any other value call
 * queryEntries.
 */
package app.dispatch4;

import java.util.concurrent.Callable;

// Callable that queries the data store, selected by kind

public final class QueryTask implements Callable {
    public final String first;
    public final String second;
    public final String third;
    public final ServiceClient owner;
    /**
     * Kinds 0 and 1 behave identically in call, as do kind 2 and any other value.
     */
    public final int kind;

    public QueryTask(ServiceClient owner, String first, String second, String third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                ServiceClient obj = owner;
                // The core must be ready before dataStore is read; requireReady then checks the
                // store itself before it is queried.
                obj.core.ensureReady();
                KeywordDefinitionSheetData data = obj.core.dataStore;
                CoreService.requireReady(data);
                String thirdValue = third;
                // Arguments are passed in field order: first, second, third.
                return data.queryRecords(first, second, thirdValue);
            }
            case 1: {
                ServiceClient obj = owner;
                obj.core.ensureReady();
                KeywordDefinitionSheetData data = obj.core.dataStore;
                CoreService.requireReady(data);
                String thirdValue = third;
                return data.queryRecords(first, second, thirdValue);
            }
            case 2: {
                ServiceClient obj = owner;
                obj.core.ensureReady();
                KeywordDefinitionSheetData data = obj.core.dataStore;
                CoreService.requireReady(data);
                String thirdValue = third;
                // Same arguments in the same order as the record query, routed to queryEntries
                // instead.
                return data.queryEntries(first, second, thirdValue);
            }
            default: {
                ServiceClient obj = owner;
                obj.core.ensureReady();
                KeywordDefinitionSheetData data = obj.core.dataStore;
                CoreService.requireReady(data);
                String thirdValue = third;
                return data.queryEntries(first, second, thirdValue);
            }
        }
    }
}
