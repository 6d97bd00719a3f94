/*
 * Holds one V2 instruction as the list call returns it: its id, trigger sentences and commands,
 * mirroring the V2 create body with an id added. It implements Serializable, so Java serialization
 * of it also requires Command to be serializable.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * One custom voice instruction as listed: its id, trigger sentences and commands.
 */
public class QuickListResultV2 implements Serializable {
    public String instructionId;
    public List<String> sentences;
    public List<Command> commands;

    public String getInstructionId() {
        return instructionId;
    }

    public void setInstructionId(String instructionId) {
        this.instructionId = instructionId;
    }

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
