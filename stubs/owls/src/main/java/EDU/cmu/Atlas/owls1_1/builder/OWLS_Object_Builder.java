/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.builder;

import java.net.URI;

import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfActorException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfParameterException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfProcessException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfProfileException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfServiceCategoryException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfServiceException;
import EDU.cmu.Atlas.owls1_1.process.AtomicProcess;
import EDU.cmu.Atlas.owls1_1.process.Input;
import EDU.cmu.Atlas.owls1_1.process.Output;
import EDU.cmu.Atlas.owls1_1.process.Parameter;
import EDU.cmu.Atlas.owls1_1.profile.Actor;
import EDU.cmu.Atlas.owls1_1.profile.Profile;
import EDU.cmu.Atlas.owls1_1.profile.ServiceCategory;
import EDU.cmu.Atlas.owls1_1.service.Service;

/**
 * Creates OWL-S objects named by a local name, which the writer puts under the document's base.
 */
public class OWLS_Object_Builder {

    /** Process type of an atomic process. */
    public static final int ATOMIC_PROCESS = 4;

    /**
     * type 0 gives an Input, 1 an Output. A name that cannot stand in a URI fragment, such as one
     * with a space, throws IllegalArgumentException.
     */
    public Parameter createParameter(String name, int type) throws NotInstanceOfParameterException {
        URI.create("#" + name);
        if (type == 0) {
            return new Input(name);
        } else if (type == 1) {
            return new Output(name);
        }
        throw new NotInstanceOfParameterException("no parameter type " + type + " for " + name);
    }

    public AtomicProcess createProcess(String name, int type) throws NotInstanceOfProcessException {
        if (type != ATOMIC_PROCESS) {
            throw new NotInstanceOfProcessException("only atomic processes (type 4) are made, not " + type);
        }
        return new AtomicProcess(name);
    }

    public Profile createProfile(String name) throws NotInstanceOfProfileException {
        if (name == null) {
            throw new NotInstanceOfProfileException("a profile needs a name");
        }
        return new Profile(name);
    }

    public Service createService(String name) throws NotInstanceOfServiceException {
        if (name == null) {
            throw new NotInstanceOfServiceException("a service needs a name");
        }
        return new Service(name);
    }

    public Actor createActor(String name) throws NotInstanceOfActorException {
        if (name == null) {
            throw new NotInstanceOfActorException("an actor needs a name");
        }
        return new Actor(name);
    }

    public ServiceCategory createServiceCategory(String name) throws NotInstanceOfServiceCategoryException {
        if (name == null) {
            throw new NotInstanceOfServiceCategoryException("a category needs a name");
        }
        return new ServiceCategory(name);
    }
}
