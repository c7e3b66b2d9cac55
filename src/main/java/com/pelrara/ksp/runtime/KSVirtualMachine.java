/*
 * Runs a KSProgram's statements in order, stopping at the first one that throws and rethrowing it
 * as a KSExecutionException that includes the statement's string form. A null program is rejected
 * before anything runs. Running a statement here means logging its toSource text through Bukkit's
 * server logger.
 */
package com.pelrara.ksp.runtime;

import com.pelrara.ksp.ast.KSProgram;
import com.pelrara.ksp.ast.statement.KSStatement;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * KS言語の仮想マシン。
 * KSProgram を受け取り、順次実行する。
 */
public class KSVirtualMachine {

    private final JavaPlugin plugin;

    public KSVirtualMachine(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void execute(KSProgram program) throws KSExecutionException {
        if (program == null) {
            throw new KSExecutionException("プログラムがnullです");
        }

        // プログラム内の文を順に実行
        for (KSStatement stmt : program.getStatements()) {
            try {
                executeStatement(stmt);
            } catch (Exception e) {
                throw new KSExecutionException("ステートメントの実行中にエラーが発生しました: " + stmt, e);
            }
        }
    }

    private void executeStatement(KSStatement stmt) {
        // 仮実装なのでログに出力するだけ
        Bukkit.getLogger().info("[KS VM] 実行ステートメント: " + stmt.toSource());
    }
}
