package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import quatatra.rpc.Client;

class StubGenerationTest {
  /** Runs in a child JVM whose working folder is where Stub.java is written. */
  public static void main(String[] args) throws Exception {
    new Client("localhost", Integer.parseInt(args[0]), false, true);
    System.exit(0);
  }

  /** Runs main in dir, answering the overwrite question with answer; returns what it printed. */
  static String generate(Path dir, String answer) throws Exception {
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"), StubGenerationTest.class.getName(), "" + StandIn.PORT)
        .directory(dir.toFile()).redirectErrorStream(true).start();
    p.getOutputStream().write(answer.getBytes());
    p.getOutputStream().close();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
    return out;
  }

  @Test
  void generatedStubEqualsTheCommittedOneAndOverwritingAsksFirst(@TempDir Path dir) throws Exception {
    StandIn.start();
    byte[] committed = Files.readAllBytes(Paths.get("src/main/java/quatatra/rpc/Stub.java"));
    Path stub = dir.resolve("Stub.java");
    assertEquals("", generate(dir, ""));
    assertArrayEquals(committed, Files.readAllBytes(stub));

    Files.writeString(stub, "kept");
    assertEquals("Overwrite existing file Stub.java? (Y/N): ", generate(dir, "N\n"));
    assertEquals("kept", Files.readString(stub));
    generate(dir, "y\n");
    assertArrayEquals(committed, Files.readAllBytes(stub));
  }
}
