/*
 * Represents a directed link between two port descriptions, converted to and from VLEConnection by
 * delegating each end to its PortDescrI, and compared by the instance ID and name of both ends.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.util.Objects;

import nl.ralnotia.vle.htopology.VLEConnection;
import nl.ralnotia.vle.htopology.VLEPortDescr;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.PortDescrI;

public class ConnectionAxis implements ConnectionI {

	private static final long serialVersionUID = -6048895947455441700L;
	/**
	 * Defaults exist so setXMLObject, which fills both ends in place, works on a no-argument
	 * instance.
	 */
	private PortDescrI from = new PortDescrAxis();
	private PortDescrI to = new PortDescrAxis();

	public ConnectionAxis(PortDescrI from, PortDescrI to) {
		this.to = to;
		this.from = from;
	}

	public ConnectionAxis() {

	}

	public void setFrom(PortDescrI from) {
		this.from = from;
	}

	public void setTo(PortDescrI to) {
		this.to = to;
	}

	public PortDescrI getFrom() {
		return from;
	}

	public PortDescrI getTo() {
		return to;
	}

	@Override
	public Object getXMLObject() throws Exception {
		VLEConnection vlec = new VLEConnection();
		vlec.setFrom((VLEPortDescr) this.from.getXMLObject());
		vlec.setTo((VLEPortDescr) this.to.getXMLObject());
		return vlec;
	}

	@Override
	public void setXMLObject(Object xmlObject) {
		VLEConnection vlec = (VLEConnection) xmlObject;
		this.from.setXMLObject(vlec.getFrom());
		this.to.setXMLObject(vlec.getTo());
	}

	@Override
	public int hashCode() {
		// Joins the four strings, nulls showing as "null", and hashes the result, so equal
		// connections hash alike. Different splits can collide, e.g. instance "a" with name "bc"
		// and instance "ab" with name "c", and equals still tells them apart.
		return (from.getInstanceID() + from.getName() + to.getInstanceID() + to.getName()).hashCode();
	}

	/**
	 * Equal when the from and to instance IDs and names are each equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Exact class match, so a subclass instance never equals a ConnectionAxis.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ConnectionAxis other = (ConnectionAxis) obj;
		return Objects.equals(from.getInstanceID(), other.from.getInstanceID()) && Objects.equals(from.getName(), other.from.getName())
				&& Objects.equals(to.getInstanceID(), other.to.getInstanceID()) && Objects.equals(to.getName(), other.to.getName());
	}

}
