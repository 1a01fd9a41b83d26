package nl.ralnotia.vle.wfd;

/**
 * Describes an input port of an atomic module that is used to run in the VLE.
 * 
 */
public interface InputPortI extends PortI {
}
