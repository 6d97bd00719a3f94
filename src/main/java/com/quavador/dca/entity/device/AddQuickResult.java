package com.quavador.dca.entity.device;

/**
 * Reply to adding a custom voice instruction.
 */
public class AddQuickResult {
    public String instructionId;

    public String getInstructionId() {
        return instructionId;
    }
}
