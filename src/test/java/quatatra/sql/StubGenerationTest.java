package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import quatatra.rpc.Client;
import quatatra.rpc.Function;

class StubGenerationTest {
  /** Runs in a child JVM whose working folder is where Stub.java is written. */
  public static void main(String[] args) throws Exception {
    // Constructing this Client writes Stub.java into the working folder, and System.exit ends the
    // child with code 0 once that returns.
    new Client("localhost", Integer.parseInt(args[0]), false, true);
    System.exit(0);
  }

  /** Runs main in dir, answering the overwrite question with answer; returns what it printed. */
  static String generate(Path dir, String answer) throws Exception {
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"), StubGenerationTest.class.getName(), "" + StandIn.PORT)
        .directory(dir.toFile()).redirectErrorStream(true).start();
    // The answer goes to the child's input and the stream is then closed, so after the answer a
    // prompt sees end of input; an empty answer gives it nothing to read.
    p.getOutputStream().write(answer.getBytes());
    p.getOutputStream().close();
    // stderr is merged into stdout, so out holds everything the child printed, and that text is
    // shown if the exit code isn't 0.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
    return out;
  }

  @Test
  void generatedStubEqualsTheCommittedOneAndOverwritingAsksFirst(@TempDir Path dir) throws Exception {
    StandIn.start();
    byte[] committed = Files.readAllBytes(Paths.get("src/main/java/quatatra/rpc/Stub.java"));
    Path stub = dir.resolve("Stub.java");
    // No file exists yet, so nothing is printed.
    assertEquals("", generate(dir, ""));
    assertArrayEquals(committed, Files.readAllBytes(stub));

    Files.writeString(stub, "kept");
    // Answering N prints only the prompt and leaves "kept" in place, while the lower-case y below
    // overwrites it.
    assertEquals("Overwrite existing file Stub.java? (Y/N): ", generate(dir, "N\n"));
    assertEquals("kept", Files.readString(stub));
    generate(dir, "y\n");
    assertArrayEquals(committed, Files.readAllBytes(stub));
  }

  @Test
  void generatedSignaturesAndFloatResults() throws Exception {
    // 1026 int4 in, 2049 int2 out (the status), 1664 (0x0680) float out
    String n = new Function("7!none!2049!1!rc").toStub(false);
    assertTrue(n.contains("public short none() "), n);
    String x = new Function("7!one!1026!1!h!2049!2!rc").toStubX(true);
    // toStubX(true) adds leading String o and m parameters and routes the call through
    // callRemoteX.
    assertTrue(x.contains("one(String o, String m, long h)") && x.contains("callRemoteX(o, m, ordinal,"), x);
    x = new Function("7!none!2049!1!rc").toStubX(true);
    assertTrue(x.contains("none(String o, String m )"), x);
    Function f = new Function("7!fl!1026!1!h!1664!2!v!2049!3!rc");
    for (String s : new String[] {f.toStub(true), f.toStubX(false)})
      assertTrue(s.contains("public float fl(") && s.contains("(float)  ((Float)cl.") && s.contains(".floatValue();"), s);
  }
}
