package nl.ralnotia.vle.saw;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import nl.ralnotia.vle.util.SwingUtil;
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
        JDialog info = new JDialog((JFrame) null, "Contact Information", true);
        final boolean[] accepted = {false};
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
        JButton ok = new JButton("Accept");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accepted[0] = true;
                ((Window) ((JComponent) e.getSource()).getTopLevelAncestor()).dispose();
            }
        });
        info.getContentPane().setLayout(new BoxLayout(info.getContentPane(), BoxLayout.Y_AXIS));
        info.getContentPane().add(new SwingUtil().createTableLayout(labels, fields));
        info.getContentPane().add(ok);
        ok.setAlignmentX(Component.CENTER_ALIGNMENT);
        info.pack();
        info.setResizable(false);
        SwingUtil.centerFrame(info);
        info.setVisible(true);
        if (!accepted[0]) {
            return actor;
        }
        Actor result = actor;
        if (result == null) {
            try {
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
