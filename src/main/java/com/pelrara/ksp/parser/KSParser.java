package com.pelrara.ksp.parser;

import com.pelrara.ksp.ast.KSProgram;
import com.pelrara.ksp.runtime.KSParseException;

import java.util.logging.Logger;

public class KSParser {

    /**
     * Shares the "KSServer" logger name so parser messages appear with the server's log.
     */
    private static final Logger logger = Logger.getLogger("KSServer");

    /**
     * 文字列形式で与えられた KS コードを
     * KSProgram（＝AST）に変換して返す。
     */
    public static KSProgram parse(String source) throws KSParseException {
        logger.info("KSParser.parse() -> KSProgram に変換します (仮)");

        // ここでは仮に空のプログラムを返す
        return new KSProgram();
    }
}
