/*
 * Wraps each entry of a class-name-to-bytes map in a ParsedClass and files it under the same name,
 * so a converter can read all classes from one map. The constructor keeps the given map, parseAll
 * fills parsedClasses from it, and getParsedClasses returns that same map, so a caller who fetched
 * it earlier still sees entries added later.
 */
package com.pelrara.ksp.convert;

import java.util.HashMap;
import java.util.Map;

/**
 * バイトコード解析器（仮実装）
 * - クラスバイトを受け取り、簡単に保持する
 * - 後続の JavaToKSConverter が使いやすい形にする
 */
public class BytecodeParser {

  private final Map<String, byte[]> classBytesMap;

  private final Map<String, ParsedClass> parsedClasses = new HashMap<>();

  public BytecodeParser(Map<String, byte[]> classBytesMap) {
    this.classBytesMap = classBytesMap;
  }

  /**
   * すべてのクラスバイトコードを解析して、構造を parsedClasses に登録する。
   * 今回は未実装のため、単にクラス名とバイトコードを保持するだけ。
   */
  public void parseAll() {
    for (Map.Entry<String, byte[]> entry : classBytesMap.entrySet()) {
      String className = entry.getKey();
      byte[] bytes = entry.getValue();

      // ここで本来はバイトコードを解析して、クラス構造を構築する
      // 今回は単にクラス名とバイトコードを保持するだけ
      ParsedClass pc = new ParsedClass();
      pc.className = className;
      pc.bytecode = bytes;

      // A second parseAll replaces entries that have the same name rather than adding duplicates.
      parsedClasses.put(className, pc);
    }
  }

  /**
   * 解析済みクラス情報を取得する
   *
   * @return クラス名 -> ParsedClass のマップ
   */
  public Map<String, ParsedClass> getParsedClasses() {
    return parsedClasses;
  }

  /**
   * 解析済みクラス情報を表すデータ構造。
   * ここではクラス名とバイトコードだけ保持。
   */
  public static class ParsedClass {
    public String className;
    public byte[] bytecode;
  }
}
