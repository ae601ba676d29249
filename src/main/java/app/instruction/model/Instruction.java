package app.instruction.model;

/**
 * An instruction of the app's content, as read from the instructions table.
 */
public class Instruction {

    public int remoteId;

    public String text;

    public Instruction() {
    }

    public Instruction(String text) {
        this.text = text;
    }
}
