/*
 * Edits an OWL-S actor through seven labelled text fields in the shared modal dialog of
 * Saw_parameter.accepted. The fields start from the given actor's values; on Accept their trimmed
 * text is written back into that actor, or into a new one built by the OWL-S builder factory.
 */
package nl.ralnotia.vle.saw;

import javax.swing.JLabel;
import javax.swing.JTextField;

import EDU.cmu.Atlas.owls1_1.builder.OWLS_Object_BuilderFactory;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfActorException;
import EDU.cmu.Atlas.owls1_1.profile.Actor;

/**
 * The modal dialog for the contact information of the annotated service.
 */
public class Saw_actor {

    /**
     * @param actor the contact to edit, or null for a new one
     * @return the edited contact, or the given one when the dialog is closed without Accept
     */
    public static Actor returnActor(Actor actor) {
        // Field i pairs with label i and with values[i], in the order name, title, address, phone,
        // fax, email, web URL.
        JTextField[] fields = new JTextField[7];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new JTextField(50);
        }
        if (actor != null) {
            String[] values = {actor.getName(), actor.getTitle(), actor.getAddress(), actor.getPhone(),
                    actor.getFax(), actor.getEmail(), actor.getWebURL()};
            for (int i = 0; i < fields.length; i++) {
                fields[i].setText(values[i]);
            }
        }
        JLabel[] labels = {new JLabel("Name: "), new JLabel("Title: "), new JLabel("Address: "),
                new JLabel("Phone: "), new JLabel("Fax: "), new JLabel("Email: "), new JLabel("Web URL: ")};
        if (!Saw_parameter.accepted("Contact Information", labels, fields)) {
            return actor;
        }
        Actor result = actor;
        if (result == null) {
            try {
                // The new actor's identifier is actor_ plus the trimmed name with spaces turned
                // into underscores, so "Blur Team" gives actor_Blur_Team; if the factory rejects
                // it, the caller gets its own actor back unchanged.
                result = OWLS_Object_BuilderFactory.instance().createActor(
                        "actor_" + fields[0].getText().trim().replaceAll(" ", "_"));
            } catch (NotInstanceOfActorException e) {
                return actor;
            }
        }
        result.setName(fields[0].getText().trim());
        result.setTitle(fields[1].getText().trim());
        result.setAddress(fields[2].getText().trim());
        result.setPhone(fields[3].getText().trim());
        result.setFax(fields[4].getText().trim());
        result.setEmail(fields[5].getText().trim());
        result.setWebURL(fields[6].getText().trim());
        return result;
    }
}
