/*
 * Declares one accessor that returns a ResourceHandle to callers.
 */
package app.source;

import resource.ResourceHandle;

public interface SourceProvider {
    ResourceHandle getSource();
}
