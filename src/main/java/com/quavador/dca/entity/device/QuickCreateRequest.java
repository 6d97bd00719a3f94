/*
 * Holds the body of a v1 instruction create or update request: the sentences that trigger the
 * instruction and the commands it runs, both public and settable. Because it implements
 * Serializable, Java serialization of it also needs Command to be serializable.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a (v1) custom voice instruction.
 */
public class QuickCreateRequest implements Serializable {
    public List<String> sentences;
    public List<Command> commands;

    public List<String> getSentences() {
        return sentences;
    }

    public void setSentences(List<String> sentences) {
        this.sentences = sentences;
    }

    public List<Command> getCommands() {
        return commands;
    }

    public void setCommands(List<Command> commands) {
        this.commands = commands;
    }
}
