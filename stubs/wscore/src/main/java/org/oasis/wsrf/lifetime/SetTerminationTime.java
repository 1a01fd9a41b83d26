/*
 * Stand-in for the WS-ResourceLifetime type that the WSDL generates, which no registry serves.
 */
package org.oasis.wsrf.lifetime;

import java.util.Calendar;

/** A request for a new termination time of a resource. */
public class SetTerminationTime {

    private Calendar requestedTerminationTime;

    public Calendar getRequestedTerminationTime() {
        return requestedTerminationTime;
    }

    public void setRequestedTerminationTime(Calendar requestedTerminationTime) {
        this.requestedTerminationTime = requestedTerminationTime;
    }
}
